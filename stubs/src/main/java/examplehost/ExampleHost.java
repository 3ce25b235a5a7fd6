/*
 * The example host: it plays the game's and the mod loader's part for the AtmosFear mod, and no
 * more. It loads the mod as the loader does (once per JVM), makes an Overworld of flat ground and a
 * second world, one player with a bed, and the single-player client, then takes lines: a /command
 * typed by the player, "tick N", "time T", "respawn", "dimension nether|overworld",
 * "frame FILE.png" and "menu FILE.png".
 */
package examplehost;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.selnelio.atmosfear.AtmosFearMod;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.block.material.Material;
import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.MainMenuScreen;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BedItem;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ExampleHost {
    /** The ground of the example worlds: a block of the host's own, solid, up to y = 63. */
    public static final Block GROUND = new Block("ground", Material.SOLID);
    public static final BedItem BED = new BedItem(Blocks.field_196595_at);
    private static final RegistryKey<World> NETHER = new RegistryKey<>(new ResourceLocation("minecraft", "the_nether"));
    /** The game's own fog colour by day, before the mod changes it. */
    private static final float[] GAME_FOG = {0.75F, 0.84F, 1.0F};
    private static boolean modLoaded;

    public final ServerWorld overworld;
    public final ServerWorld nether;
    public final MinecraftServer server = new MinecraftServer();
    public ServerPlayerEntity player;
    /** The player's command permission level: 4, as for the owner of a world with cheats on. */
    public int permissionLevel = 4;
    private final CommandDispatcher<CommandSource> dispatcher = new CommandDispatcher<>();
    private final Consumer<String> out;

    public ExampleHost(Path gameDir, Consumer<String> out) {
        this.out = out;
        loadMod();
        ModLoadingContext.get().loadConfigs(gameDir);
        overworld = new ServerWorld(World.field_234918_g_, GROUND, 63, new Biome(Biome.Category.PLAINS), out);
        nether = new ServerWorld(NETHER, GROUND, 63, new Biome(Biome.Category.NONE), out);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        player = spawn(overworld);
        player.field_71071_by.setItem(0, new ItemStack(BED, 1));
        server.func_184103_al().func_181057_v().add(player);
        showOnClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /** As the loader does: construct the @Mod class, fire the registries, run common setup. */
    private static synchronized void loadMod() {
        if (modLoaded) {
            return;
        }
        modLoaded = true;
        ModLoadingContext.get().setActiveModId(AtmosFearMod.class.getAnnotation(Mod.class).value());
        try {
            AtmosFearMod.class.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The mod could not be constructed", e);
        }
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
            modBus.post(new RegisterEvent(registry));
        }
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
    }

    public ServerPlayerEntity spawn(ServerWorld world) {
        ServerPlayerEntity spawned = new ServerPlayerEntity(server, world);
        spawned.setPositionAndRotation(0.5D, 64.0D, 0.5D, 0.0F);
        return spawned;
    }

    private void showOnClient() {
        Minecraft client = Minecraft.func_71410_x();
        client.field_71441_e = new ClientWorld(player.func_71121_q());
        client.field_71439_g = new ClientPlayerEntity(client.field_71441_e, player);
    }

    /** Takes one line of input; a refused or unknown line prints why. */
    public void handle(String line) {
        String trimmed = line.trim();
        String[] words = trimmed.split("\\s+");
        try {
            if (trimmed.startsWith("/")) {
                command(trimmed.substring(1));
            } else if (words[0].equals("tick") && words.length == 2) {
                tick(Integer.parseInt(words[1]));
            } else if (words[0].equals("time") && words.length == 2) {
                long time = Long.parseLong(words[1]);
                overworld.setDayTime(time);
                nether.setDayTime(time);
            } else if (words[0].equals("respawn")) {
                respawn();
            } else if (words[0].equals("dimension") && words.length == 2 && (words[1].equals("nether") || words[1].equals("overworld"))) {
                changeDimension(words[1].equals("nether") ? nether : overworld);
            } else if (words[0].equals("frame") && words.length == 2) {
                frame(new File(words[1]));
            } else if (words[0].equals("menu") && words.length == 2) {
                menu(new File(words[1]));
            } else if (!words[0].isEmpty()) {
                out.accept("unknown input; try /atmosfear status, tick N, time T, respawn, dimension nether|overworld, frame FILE.png, menu FILE.png");
            }
        } catch (NumberFormatException e) {
            out.accept("not a number: " + e.getMessage());
        } catch (IOException e) {
            out.accept("could not write the image: " + e.getMessage());
        }
    }

    /** Runs a command typed by the player and returns its handler's result; a refused line gives 0. */
    public int command(String command) {
        try {
            return dispatcher.execute(command, new CommandSource(player, permissionLevel, out));
        } catch (CommandSyntaxException e) {
            out.accept(e.getMessage());
            return 0;
        }
    }

    /**
     * Lets game ticks pass: day time, each player's own tick and its tick events, a night skipped
     * once a player has slept 100 ticks, and the client's tick events.
     */
    public void tick(int ticks) {
        List<ServerPlayerEntity> players = server.func_184103_al().func_181057_v();
        for (int i = 0; i < ticks; i++) {
            overworld.setDayTime(overworld.func_72820_D() + 1);
            nether.setDayTime(nether.func_72820_D() + 1);
            for (ServerPlayerEntity each : players.toArray(new ServerPlayerEntity[0])) {
                each.tickLiving();
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, each));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, each));
                if (each.func_70608_bn() && each.getSleepTimer() >= 100) {
                    World world = each.field_70170_p;
                    world.setDayTime((world.func_72820_D() / 24000L + 1L) * 24000L);
                    each.wakeUp();
                    out.accept("the night passes; the player wakes up");
                    MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(each, true));
                }
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    /** The player dies and comes back: a new player entity replaces the old one at the spawn. */
    public void respawn() {
        ServerPlayerEntity original = player;
        player = spawn(overworld);
        List<ServerPlayerEntity> players = server.func_184103_al().func_181057_v();
        players.set(players.indexOf(original), player);
        showOnClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        out.accept("the player respawned");
    }

    public void changeDimension(ServerWorld world) {
        player.field_70170_p = world;
        showOnClient();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
        out.accept("the player is now in " + world.func_234923_W_());
    }

    /** Renders one game frame: fog, camera, then the HUD over a window cleared to the fog colour. */
    public void frame(File file) throws IOException {
        Minecraft client = Minecraft.func_71410_x();
        EntityViewRenderEvent.FogColors colors = new EntityViewRenderEvent.FogColors(GAME_FOG[0], GAME_FOG[1], GAME_FOG[2]);
        MinecraftForge.EVENT_BUS.post(colors);
        EntityViewRenderEvent.FogDensity density = new EntityViewRenderEvent.FogDensity(0.0F);
        boolean modFog = MinecraftForge.EVENT_BUS.post(density);
        EntityViewRenderEvent.CameraSetup camera = new EntityViewRenderEvent.CameraSetup(0.0F, 0.0F, 0.0F);
        MinecraftForge.EVENT_BUS.post(camera);
        MainWindow window = client.func_228018_at_();
        window.clear(((int) (colors.getRed() * 255) << 16) | ((int) (colors.getGreen() * 255) << 8) | (int) (colors.getBlue() * 255));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MatrixStack(), RenderGameOverlayEvent.ElementType.ALL));
        window.save(file);
        out.accept(String.format(Locale.ROOT, "fog colour %.3f %.3f %.3f, %s", colors.getRed(), colors.getGreen(), colors.getBlue(),
            modFog ? String.format(Locale.ROOT, "fog density %.3f", density.getDensity()) : "the game's own fog density"));
        out.accept(String.format(Locale.ROOT, "camera yaw %.2f pitch %.2f roll %.2f, view %s", camera.getYaw(), camera.getPitch(), camera.getRoll(),
            client.field_71474_y.func_243230_g()));
        out.accept("particles " + client.field_71441_e.takeParticleCounts() + ", frame written to " + file);
    }

    /** Opens the title screen, draws it once into the window, writes the image and closes it. */
    public void menu(File file) throws IOException {
        Minecraft client = Minecraft.func_71410_x();
        MainWindow window = client.func_228018_at_();
        MainMenuScreen screen = new MainMenuScreen(window.func_198107_o(), window.func_198087_p());
        client.field_71462_r = screen;
        window.clear(0x101418);
        MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen, new MatrixStack(), 0.0F));
        window.save(file);
        client.field_71462_r = null;
        out.accept("title screen written to " + file);
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Paths.get(""), System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = input.readLine()) != null) {
            host.handle(line);
        }
    }
}
