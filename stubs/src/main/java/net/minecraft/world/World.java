// Stand-in for the game's World: flat ground up to a height, the blocks set into it, its day time
// and one biome. Whatever it plays or shows goes to its log.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;

public class World {
    public static final RegistryKey<World> field_234918_g_ = new RegistryKey<>(new ResourceLocation("minecraft", "overworld"));

    public final boolean field_72995_K;
    protected final RegistryKey<World> key;
    protected final Block ground;
    protected final int groundTop;
    protected final Biome biome;
    protected final Map<BlockPos, BlockState> blocks;
    protected final Map<BlockPos, TileEntity> tileEntities;
    private final Consumer<String> log;
    private long dayTime;
    private int lowestSet = Integer.MAX_VALUE;
    private int highestSet = Integer.MIN_VALUE;

    public World(RegistryKey<World> key, Block ground, int groundTop, Biome biome, Consumer<String> log) {
        this.field_72995_K = false;
        this.key = key;
        this.ground = ground;
        this.groundTop = groundTop;
        this.biome = biome;
        this.blocks = new HashMap<>();
        this.tileEntities = new HashMap<>();
        this.log = log;
    }

    /** A client-side view of a server world: the same blocks, block entities and log. */
    protected World(World server) {
        this.field_72995_K = true;
        this.key = server.key;
        this.ground = server.ground;
        this.groundTop = server.groundTop;
        this.biome = server.biome;
        this.blocks = server.blocks;
        this.tileEntities = server.tileEntities;
        this.log = server.log;
    }

    public void log(String line) {
        log.accept(line);
    }

    /** Shows a played sound: its id, category, position, volume and pitch. */
    protected void logSound(String kind, SoundEvent sound, SoundCategory category, double x, double y, double z, float volume, float pitch) {
        log(String.format(Locale.ROOT, "%s %s %s at %.1f %.1f %.1f volume %.2f pitch %.2f", kind, sound, category, x, y, z, volume, pitch));
    }

    public RegistryKey<World> func_234923_W_() {
        return key;
    }

    public long func_72820_D() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    public BlockState func_180495_p(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.func_177956_o() <= groundTop ? ground : Blocks.field_150350_a).func_176223_P();
    }

    /** Stores a block; a block that makes a block entity gets a new one, any other removes it. */
    public boolean setBlock(BlockPos pos, BlockState state) {
        BlockPos at = pos.immutable();
        blocks.put(at, state);
        lowestSet = Math.min(lowestSet, at.func_177956_o());
        highestSet = Math.max(highestSet, at.func_177956_o());
        TileEntity tileEntity = state.func_177230_c().newTileEntity();
        if (tileEntity == null) {
            tileEntities.remove(at);
        } else {
            tileEntity.setPlaced(this, at);
            tileEntities.put(at, tileEntity);
        }
        return true;
    }

    public TileEntity func_175625_s(BlockPos pos) {
        return tileEntities.get(pos);
    }

    public boolean func_175623_d(BlockPos pos) {
        return func_180495_p(pos).func_196958_f();
    }

    /** The y just above the highest non-air block of the column. */
    public int func_201676_a(Heightmap.Type type, int x, int z) {
        int bottom = Math.min(groundTop, lowestSet) - 1;
        for (int y = Math.max(groundTop, highestSet); y > bottom; y--) {
            if (!func_180495_p(new BlockPos(x, y, z)).func_196958_f()) {
                return y + 1;
            }
        }
        return bottom + 1;
    }

    /** Open sky: nothing but air above the position. */
    public boolean func_175710_j(BlockPos pos) {
        return func_201676_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n(), pos.func_177952_p()) <= pos.func_177956_o();
    }

    public Biome func_226691_t_(BlockPos pos) {
        return biome;
    }
}
