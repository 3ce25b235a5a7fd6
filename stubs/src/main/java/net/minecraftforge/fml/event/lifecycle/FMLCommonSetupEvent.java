// Stand-in for the loader's FMLCommonSetupEvent: setup work queued for the main thread.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        work.add(runnable);
    }

    /** Runs the queued work, as the loader does after the event. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
