/*
 * Registers the operator-only /atmosfear command tree and implements its handlers, which read or
 * overwrite the calling player's PlayerFearData and then push the changed data to that player's
 * client through NetworkHandler.syncTo. Most handlers follow the same order: resolve the calling
 * player, change the data, sync it, then reply in chat. The cutscene and finale handlers refuse to
 * run outside the Overworld. The sleep and doctor handlers delegate to BedAutoSleep, and the sound
 * handler plays mod sounds at the player's position.
 */
package com.selnelio.atmosfear.common;

import com.selnelio.atmosfear.config.AtmosFearConfig;
import com.selnelio.atmosfear.network.NetworkHandler;
import com.selnelio.atmosfear.registry.ModSounds;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public final class AtmosFearCommands {
    private AtmosFearCommands() {
    }

    /**
     * Both set arguments are bounded to 0..100 by the argument type, so out-of-range input is
     * rejected before setStress or setParanoia runs. Handlers return 1 on success and 0 on a
     * refused request. Only sources of permission level 2 (operators) may run the command.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The reset and debug subcommands share setMeters with different fixed pairs. The set and
        // sound nodes have no executes of their own, so they only run when their argument is
        // given.
        dispatcher.register(Commands.func_197057_a("atmosfear")
            .requires(source -> source.func_197034_c(2))
            .then(Commands.func_197057_a("status")
                .executes(context -> status(context.getSource())))
            .then(Commands.func_197057_a("reset")
                .executes(context -> setMeters(context.getSource(), 0, 0)))
            .then(Commands.func_197057_a("debug")
                .executes(context -> setMeters(context.getSource(), 100, 80)))
            .then(Commands.func_197057_a("fogtest")
                .executes(context -> fogTest(context.getSource())))
            .then(Commands.func_197057_a("story")
                .executes(context -> storyTest(context.getSource())))
            .then(Commands.func_197057_a("cutscene")
                .executes(context -> startCutscene(context.getSource())))
            .then(Commands.func_197057_a("finale")
                .executes(context -> startFinale(context.getSource())))
            .then(Commands.func_197057_a("doctor")
                .executes(context -> doctor(context.getSource())))
            .then(Commands.func_197057_a("sleep")
                .executes(context -> testAutoSleep(context.getSource())))
            .then(Commands.func_197057_a("set")
                .then(Commands.func_197057_a("stress")
                    .then(Commands.func_197056_a("value", IntegerArgumentType.integer(0, 100))
                        .executes(context -> setStress(
                            context.getSource(),
                            IntegerArgumentType.getInteger(context, "value")
                        ))))
                .then(Commands.func_197057_a("paranoia")
                    .then(Commands.func_197056_a("value", IntegerArgumentType.integer(0, 100))
                        .executes(context -> setParanoia(
                            context.getSource(),
                            IntegerArgumentType.getInteger(context, "value")
                        )))))
            .then(Commands.func_197057_a("sound")
                .then(Commands.func_197056_a("name", StringArgumentType.word())
                    .executes(context -> playSound(
                        context.getSource(),
                        StringArgumentType.getString(context, "name")
                    )))));
    }

    /**
     * Read-only: the meters are rounded for display, so a stress of 42.5 shows as 43, and nothing
     * is changed or synced.
     */
    private static int status(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        source.func_197030_a(new StringTextComponent(
            "AtmosFear Beta 0.5.0 | Stress: " + Math.round(data.getStress())
                + "% | Paranoia: " + Math.round(data.getParanoia()) + "%"
        ), false);
        return 1;
    }

    /**
     * The value already lies within 0..100 because of the argument type, and the sync after the
     * write sends the new stress to the player's client.
     */
    private static int setStress(CommandSource source, int value) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        data.setStress(value);
        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear: stress set to " + value + "%"), false);
        return 1;
    }

    /**
     * Mirrors setStress for paranoia and leaves stress untouched.
     */
    private static int setParanoia(CommandSource source, int value) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        data.setParanoia(value);
        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear: paranoia set to " + value + "%"), false);
        return 1;
    }

    /**
     * Called with (0, 0) by reset and (100, 80) by debug.
     */
    private static int setMeters(CommandSource source, int stress, int paranoia) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        data.setStress(stress);
        data.setParanoia(paranoia);

        // Only the exact reset pair also clears the high-stress counter and the finale progress.
        // Debug's 100/80 leaves those values as they were, so finale ticks already counted survive
        // a debug call.
        if (stress == 0 && paranoia == 0) {
            data.setHighStressTicks(0);
            data.setManorFinaleTicks(0);
            data.setManorFinaleDone(false);
        }

        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear: test meters applied. Fog should become very thick now."), false);
        return 1;
    }

    /**
     * Forces a fixed state of stress 100 and paranoia 65, and fills the high-stress counter to the
     * configured HIGH_STRESS_TICKS_FOR_PARANOIA threshold.
     */
    private static int fogTest(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        data.setStress(100);
        data.setParanoia(65);
        data.setHighStressTicks(AtmosFearConfig.HIGH_STRESS_TICKS_FOR_PARANOIA.get());
        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: cinematic fog test enabled. Use /atmosfear reset to clear it."), false);
        return 1;
    }

    /**
     * Sets the meters to 82/46 and fills the high-stress counter to the configured threshold. It
     * also clears the house, anomaly and village flags and resets the finale ticks and done flag,
     * so story progress starts over from these values.
     */
    private static int storyTest(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);

        data.setStress(82);
        data.setParanoia(46);
        data.setHighStressTicks(AtmosFearConfig.HIGH_STRESS_TICKS_FOR_PARANOIA.get());
        data.setGeneratedHouse(false);
        data.setGeneratedAnomaly(false);
        data.setGeneratedVillage(false);
        data.setManorFinaleTicks(0);
        data.setManorFinaleDone(false);

        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: story pressure armed. Walk and the setpieces will start appearing."), false);
        return 1;
    }

    private static int startCutscene(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        // The dimension check runs before any data is read or changed, so a refused request leaves
        // the meters as they were and returns 0.
        if (player.func_71121_q().func_234923_W_() != World.field_234918_g_) {
            source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: cutscene can only start in the Overworld."), false);
            return 0;
        }

        PlayerFearData data = PlayerFearData.get(player);
        // Paranoia is set to 100 before CutsceneController.start receives the data, and the sync
        // comes after start so the client gets whatever start changed.
        data.setParanoia(100);
        CutsceneController.start(player, data);
        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: manor cutscene started."), false);
        return 1;
    }


    private static int startFinale(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        if (player.func_71121_q().func_234923_W_() != World.field_234918_g_) {
            source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: finale can only start in the Overworld."), false);
            return 0;
        }

        PlayerFearData data = PlayerFearData.get(player);
        // The position returned by prepareManor is both stored as the manor position and used as
        // the teleport target, and the manor is marked as reached.
        BlockPos manorInterior = StructureGenerator.prepareManor(player, data);
        data.setManorPos(manorInterior);
        data.setManorReached(true);
        data.setManorFinaleTicks(0);
        data.setManorFinaleDone(false);
        // The meters are only raised, never lowered: a stress of 50 becomes 70, while 90 stays 90,
        // and paranoia is raised to at least 45 the same way.
        data.setStress(Math.max(data.getStress(), 70));
        data.setParanoia(Math.max(data.getParanoia(), 45));
        // Moves the player to the centre of the interior block (x + 0.5, z + 0.5), slightly above
        // its base (y + 0.05), with yaw 180 and pitch 0.
        player.field_71135_a.func_147364_a(
            manorInterior.func_177958_n() + 0.5D,
            manorInterior.func_177956_o() + 0.05D,
            manorInterior.func_177952_p() + 0.5D,
            180.0F,
            0.0F
        );
        NetworkHandler.syncTo(player, data);
        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: finale armed inside the manor."), false);
        return 1;
    }

    private static int testAutoSleep(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        // The outcome depends entirely on BedAutoSleep. tryPlaceAndSleep also returns false
        // outside the Overworld or when no nearby spot fits, not only for the two causes named in
        // the failure message.
        boolean sleeping = BedAutoSleep.tryPlaceAndSleep(player);
        source.func_197030_a(new StringTextComponent(sleeping
            ? "AtmosFear Beta 0.5.0: bed placed and sleep started."
            : "AtmosFear Beta 0.5.0: could not sleep. Check that it is night and a bed is in inventory."), false);
        return sleeping ? 1 : 0;
    }

    /**
     * Read-only diagnostics, so nothing is changed or synced. Finale progress divides the tick
     * count by 20 to get seconds, so 100 ticks shows as 5.
     */
    private static int doctor(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        PlayerFearData data = PlayerFearData.get(player);
        boolean night = BedAutoSleep.isNight(player.func_71121_q());
        boolean hasBed = BedAutoSleep.hasBed(player);

        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0 diagnostics"), false);
        source.func_197030_a(new StringTextComponent("Meters: stress " + Math.round(data.getStress()) + "%, paranoia " + Math.round(data.getParanoia()) + "%"), false);
        source.func_197030_a(new StringTextComponent("Story: manor reached " + yesNo(data.hasReachedManor()) + ", finale " + (data.isManorFinaleDone() ? "done" : (data.getManorFinaleTicks() / 20) + "s")), false);
        source.func_197030_a(new StringTextComponent("Auto sleep: " + onOff(AtmosFearConfig.ENABLE_AUTO_SLEEP.get()) + ", night: " + yesNo(night) + ", bed in inventory: " + yesNo(hasBed)), false);
        source.func_197030_a(new StringTextComponent("Client systems: fog " + onOff(AtmosFearConfig.ENABLE_FOG.get()) + ", fog overlay " + onOff(AtmosFearConfig.ENABLE_CUSTOM_FOG_OVERLAY.get()) + ", HUD " + onOff(AtmosFearConfig.ENABLE_HUD_METERS.get()) + ", ambient " + onOff(AtmosFearConfig.ENABLE_AMBIENT_SOUNDS.get())), false);
        source.func_197030_a(new StringTextComponent("Atmosphere tuning: fog density x" + format(AtmosFearConfig.FOG_DENSITY_MULTIPLIER.get()) + ", overlay x" + format(AtmosFearConfig.FOG_OVERLAY_MULTIPLIER.get())), false);
        source.func_197030_a(new StringTextComponent("Quick checks: /atmosfear fogtest, /atmosfear story, /atmosfear cutscene, /atmosfear finale, /atmosfear sound all, /atmosfear sleep"), false);
        return 1;
    }

    private static String onOff(boolean value) {
        return value ? "ON" : "OFF";
    }

    private static String yesNo(boolean value) {
        return value ? "yes" : "no";
    }

    /**
     * Locale.ROOT keeps a dot as the decimal separator whatever the server's locale, so 1.5 prints
     * as 1.50.
     */
    private static String format(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    private static int playSound(CommandSource source, String name) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        // The name is lower-cased first, so WIND and wind select the same sound.
        String normalized = name.toLowerCase();

        // The all option plays seven sounds at once, each with its own volume and pitch.
        if ("all".equals(normalized)) {
            play(player, ModSounds.AMBIENT_WIND.get(), 0.45F, 0.7F);
            play(player, ModSounds.AMBIENT_STEPS.get(), 0.55F, 0.7F);
            play(player, ModSounds.AMBIENT_WHISPER.get(), 0.45F, 1.1F);
            play(player, ModSounds.AMBIENT_CREAK.get(), 0.5F, 0.7F);
            play(player, ModSounds.AMBIENT_INSIDE.get(), 0.45F, 0.8F);
            play(player, ModSounds.CUTSCENE_BREATH.get(), 0.5F, 0.7F);
            play(player, ModSounds.CUTSCENE_STEPS.get(), 0.5F, 0.7F);
            source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: played all ambient test sounds on MASTER volume."), false);
            return 1;
        }

        SoundEvent sound = soundByName(normalized);
        // An unknown name gets a reply listing the accepted names and returns 0.
        if (sound == null) {
            source.func_197030_a(new StringTextComponent("AtmosFear sounds: wind, steps, whisper, creak, inside, breath, cutscene, all"), false);
            return 0;
        }

        // A single sound plays at volume 0.6, with pitch 1.15 for whisper and 0.75 for every other
        // name.
        play(player, sound, 0.6F, "whisper".equals(normalized) ? 1.15F : 0.75F);
        source.func_197030_a(new StringTextComponent("AtmosFear Beta 0.5.0: played sound '" + normalized + "' on MASTER volume."), false);
        return 1;
    }

    /**
     * Maps command words to registered sounds, with breath and cutscene mapping to the two
     * cutscene sounds. Any other word gives null, which playSound treats as an unknown name.
     */
    private static SoundEvent soundByName(String name) {
        switch (name) {
            case "wind":
                return ModSounds.AMBIENT_WIND.get();
            case "steps":
                return ModSounds.AMBIENT_STEPS.get();
            case "whisper":
                return ModSounds.AMBIENT_WHISPER.get();
            case "creak":
                return ModSounds.AMBIENT_CREAK.get();
            case "inside":
                return ModSounds.AMBIENT_INSIDE.get();
            case "breath":
                return ModSounds.CUTSCENE_BREATH.get();
            case "cutscene":
                return ModSounds.CUTSCENE_STEPS.get();
            default:
                return null;
        }
    }

    /**
     * Plays at the player's current coordinates in the MASTER category. Passing null as the first
     * argument means no player is excluded, so the caller hears the sound too.
     */
    private static void play(ServerPlayerEntity player, SoundEvent sound, float volume, float pitch) {
        player.func_71121_q().func_184148_a(
            null,
            player.func_226277_ct_(),
            player.func_226278_cu_(),
            player.func_226281_cx_(),
            sound,
            SoundCategory.MASTER,
            volume,
            pitch
        );
    }
}
