// Stand-in for the loader's NetworkEvent: here only the context a packet handler gets.
package net.minecraftforge.fml.network;

public final class NetworkEvent {
    private NetworkEvent() {
    }

    public static class Context {
        /** The client has one thread here, so queued work runs at once. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** The packet is handled here whatever the handler says. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
