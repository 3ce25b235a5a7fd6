/*
 * Builds scripted structures near a player as that player's fear values rise, and answers coarse
 * block-sampling queries about built and anomalous areas. tick runs on a configured interval in
 * one dimension: for each of three structures it checks a one-time flag and a stress or paranoia
 * threshold in PlayerFearData, searches a ring around the player for a flat site, builds, then
 * sets the flag. prepareManor builds the manor on demand, or returns the stored interior position
 * if it was built before. Each builder writes through the shared helpers fill, set, setBed and
 * placeStorySign, using offsets from a local origin. Where a builder uses randomness, it seeds
 * Random from the site's long value, so the same site gives the same layout.
 */
package com.selnelio.atmosfear.common;

import com.selnelio.atmosfear.config.AtmosFearConfig;

import java.util.Random;

import net.minecraft.block.BedBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.DoorBlock;
import net.minecraft.block.StandingSignBlock;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.state.properties.BedPart;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.tileentity.SignTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

/**
 * Static-only holder: the private constructor blocks instances and every member is static.
 */
public final class StructureGenerator {
    /**
     * Stress threshold for the abandoned house, compared with >= in tick.
     */
    private static final int HOUSE_STRESS = 18;
    private static final int ANOMALY_PARANOIA = 12;
    /**
     * A paranoia value of 36 or more also passes ANOMALY_PARANOIA, so one tick can attempt both
     * the anomaly and the village.
     */
    private static final int VILLAGE_PARANOIA = 36;

    private StructureGenerator() {
    }

    public static void tick(ServerPlayerEntity player, PlayerFearData data) {
        if (!AtmosFearConfig.ENABLE_STRUCTURES.get()) {
            return;
        }
        int interval = AtmosFearConfig.STRUCTURE_CHECK_INTERVAL_TICKS.get();
        // Gates the work to ticks where field_70173_aa is a multiple of the configured interval;
        // with 100, only values 0, 100, 200 and so on pass.
        if (player.field_70173_aa % interval != 0) {
            return;
        }
        ServerWorld world = player.func_71121_q();
        // Compares by reference with World.field_234918_g_; every other dimension key skips
        // generation.
        if (world.func_234923_W_() != World.field_234918_g_) {
            return;
        }
        // The flag is set only after a site is found, so a failed search is simply retried at the
        // next interval.
        if (!data.hasGeneratedHouse() && data.getStress() >= HOUSE_STRESS) {
            // Distance 54 + nextInt(36) gives 54..89 blocks from the player, with a flatness
            // radius of 7.
            BlockPos site = findSurfaceSite(player, 54, 90, 7);
            if (site != null) {
                generateAbandonedHouse(world, site);
                data.setGeneratedHouse(true);
            }
        }
        if (!data.hasGeneratedAnomaly() && data.getParanoia() >= ANOMALY_PARANOIA) {
            // Ring 64..103 with radius 6; this check is independent of the house, so both can be
            // built on the same tick.
            BlockPos site = findSurfaceSite(player, 64, 104, 6);
            if (site != null) {
                generateAnomaly(world, site);
                data.setGeneratedAnomaly(true);
            }
        }
        if (!data.hasGeneratedVillage() && data.getParanoia() >= VILLAGE_PARANOIA) {
            // Ring 88..131 with radius 14, the widest footprint of the three tick-driven
            // structures.
            BlockPos site = findSurfaceSite(player, 88, 132, 14);
            if (site != null) {
                generateSmallVillage(world, site);
                data.setGeneratedVillage(true);
            }
        }
    }

    public static BlockPos prepareManor(ServerPlayerEntity player, PlayerFearData data) {
        ServerWorld world = player.func_71121_q();
        // Once the manor exists, the stored interior position is returned and nothing is rebuilt.
        if (data.hasGeneratedManor()) {
            return data.getManorPos();
        }
        // Ring 118..171 with flatness radius 18, matching the manor's 25 by 21 shell.
        BlockPos site = findSurfaceSite(player, 118, 172, 18);
        if (site == null) {
            // Fallback when all 18 attempts fail: a fixed offset of +140 x and +80 z from the
            // truncated player position, with no suitability check.
            int x = (int) player.func_226277_ct_() + 140;
            int z = (int) player.func_226281_cx_() + 80;
            int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            site = new BlockPos(x, y, z);
        }
        // The interior position, not the site, is stored and returned, so callers receive a spot
        // inside the building.
        BlockPos interior = generateManor(world, site);
        data.setGeneratedManor(true);
        data.setManorPos(interior);
        return interior;
    }

    /**
     * Samples a sparse grid for the four block types that generateAnomaly places, returning at the
     * first match. Step is max(2, radius/8); radius 24 gives step 3 and 17 columns on each
     * horizontal axis. y covers -5..7 in steps of 2, so 7 layers. A block lying between sample
     * points is missed.
     */
    public static boolean isNearAnomaly(ServerWorld world, BlockPos center, int radius) {
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        int step = Math.max(2, radius / 8);
        for (int x = -radius; x <= radius; x += step) {
            for (int y = -5; y <= 8; y += 2) {
                for (int z = -radius; z <= radius; z += step) {
                    mutable.func_181079_c(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    BlockState state = world.func_180495_p(mutable);
                    if (state.func_177230_c() == Blocks.field_235399_ni_ || state.func_177230_c() == Blocks.field_235366_md_ || state.func_177230_c() == Blocks.field_235339_cQ_ || state.func_177230_c() == Blocks.field_235411_nu_) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts five block types that the builders use for floors and walls on a 6 by 4 by 6 grid
     * (144 samples). The centre counts as built space when 8 or more samples match. The
     * func_175710_j check on the centre returns false before any sampling.
     */
    public static boolean isInsideBuiltSpace(ServerWorld world, BlockPos center) {
        if (world.func_175710_j(center)) {
            return false;
        }
        int builtBlocks = 0;
        BlockPos.Mutable mutable = new BlockPos.Mutable();
        for (int x = -5; x <= 5; x += 2) {
            // y offsets are -1, 1, 3 and 5, so the grid reaches from just below the feet to a
            // little above head height.
            for (int y = -1; y <= 5; y += 2) {
                for (int z = -5; z <= 5; z += 2) {
                    mutable.func_181079_c(center.func_177958_n() + x, center.func_177956_o() + y, center.func_177952_p() + z);
                    BlockState state = world.func_180495_p(mutable);
                    if (state.func_177230_c() == Blocks.field_196672_s || state.func_177230_c() == Blocks.field_196664_o || state.func_177230_c() == Blocks.field_150347_e || state.func_177230_c() == Blocks.field_196700_dk || state.func_177230_c() == Blocks.field_235411_nu_) {
                        builtBlocks++;
                    }
                }
            }
        }
        // All 144 samples are read even after 8 matches, because the loop has no early exit.
        return builtBlocks >= 8;
    }

    /**
     * Tries up to 18 random points and returns the first that passes isSuitableSite, or null. The
     * site's y comes from the WORLD_SURFACE heightmap at that column.
     */
    private static BlockPos findSurfaceSite(ServerPlayerEntity player, int minDistance, int maxDistance, int radius) {
        ServerWorld world = player.func_71121_q();
        Random random = player.func_70681_au();
        for (int attempt = 0; attempt < 18; attempt++) {
            double angle = random.nextDouble() * Math.PI * 2D;
            // max-min is exclusive. Math.max(1, ...) keeps nextInt's argument positive; when
            // maxDistance <= minDistance, the distance is always minDistance.
            int distance = minDistance + random.nextInt(Math.max(1, maxDistance - minDistance));
            // Math.floor, rather than a cast, keeps negative coordinates on the correct block.
            int x = (int) Math.floor(player.func_226277_ct_() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.func_226281_cx_() + Math.sin(angle) * distance);
            int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            BlockPos site = new BlockPos(x, y, z);
            if (isSuitableSite(world, site, radius)) {
                return site;
            }
        }
        return null;
    }

    /**
     * A site passes only if func_175667_e accepts it, the fluid state there is empty, the block
     * below fails func_175623_d, and the surface heights around it span at most 4 blocks.
     */
    private static boolean isSuitableSite(ServerWorld world, BlockPos site, int radius) {
        if (!world.func_175667_e(site)) {
            return false;
        }
        if (!world.func_204610_c(site).func_206888_e() || world.func_175623_d(site.func_177977_b())) {
            return false;
        }
        int minY = site.func_177956_o();
        int maxY = site.func_177956_o();
        // Stride is max(1, radius/3). Radius 7 gives stride 2 and offsets -7..7, which is 8 by 8 =
        // 64 heightmap reads. Radius 18 gives stride 6 and 7 by 7 reads.
        for (int x = -radius; x <= radius; x += Math.max(1, radius / 3)) {
            for (int z = -radius; z <= radius; z += Math.max(1, radius / 3)) {
                int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, site.func_177958_n() + x, site.func_177952_p() + z);
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }
        // minY and maxY both start at the site's own height, so the site itself counts toward the
        // spread.
        return maxY - minY <= 4;
    }

    private static void generateAbandonedHouse(ServerWorld world, BlockPos site) {
        // The -4 offset centres the 9 by 9 footprint (0..8) on the site.
        BlockPos origin = site.func_177982_a(-4, 0, -4);
        Random random = new Random(site.func_218275_a());

        // Foundation one layer below the site, with the floor inset by one block on top of it.
        fill(world, origin, 0, -1, 0, 8, -1, 8, Blocks.field_150347_e.func_176223_P());
        fill(world, origin, 1, 0, 1, 7, 0, 7, Blocks.field_196672_s.func_176223_P());
        set(world, origin, 4, -2, 4, Blocks.field_235399_ni_.func_176223_P());

        // Wall rows run y 1..4. The x loops cover both full z edges, and the z loops stop at 1..7,
        // so no corner is written twice.
        for (int y = 1; y <= 4; y++) {
            for (int x = 0; x <= 8; x++) {
                placeRaggedWall(world, origin, random, x, y, 0);
                placeRaggedWall(world, origin, random, x, y, 8);
            }
            for (int z = 1; z <= 7; z++) {
                placeRaggedWall(world, origin, random, 0, y, z);
                placeRaggedWall(world, origin, random, 8, y, z);
            }
        }

        // The roof at y 5 overhangs the walls by one block on each side; each of the 121 cells is
        // kept with about 82% chance.
        for (int x = -1; x <= 9; x++) {
            for (int z = -1; z <= 9; z++) {
                if (random.nextFloat() > 0.18F) {
                    set(world, origin, x, 5, z, random.nextBoolean() ? Blocks.field_196672_s.func_176223_P() : Blocks.field_196664_o.func_176223_P());
                }
            }
        }

        set(world, origin, 4, 1, 0, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 4, 2, 0, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 4, 1, 1, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 4, 2, 1, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 2, 1, 2, Blocks.field_196553_aF.func_176223_P());
        set(world, origin, 6, 1, 6, Blocks.field_196553_aF.func_176223_P());
        set(world, origin, 4, 1, 5, Blocks.field_235366_md_.func_176223_P());
        set(world, origin, 2, 1, 6, Blocks.field_150342_X.func_176223_P());
        set(world, origin, 6, 1, 2, Blocks.field_150462_ai.func_176223_P());
        // The foot goes at (5,1,5) and the head one block west, at (4,1,5).
        setBed(world, origin, 5, 1, 5, Direction.WEST, (BedBlock) Blocks.field_196595_at);
        // Rotation 8 is passed to clampRotation and is already within 0..15.
        placeStorySign(world, origin, 2, 1, 3, 8,
            "NOTE I",
            "do not sleep",
            "when the fog",
            "knows you");

        // A one-block-wide strip at z -8..-1 under ground level, leading out from the doorway
        // opening cleared at x 4.
        fill(world, origin, 4, -1, -8, 4, -1, -1, Blocks.field_150351_n.func_176223_P());
        for (int i = 0; i < 9; i++) {
            // x is -9..17 and z is either -13..-18 or 12..17 relative to the site, which keeps the
            // trees outside the house footprint.
            int x = -9 + random.nextInt(27);
            int z = random.nextBoolean() ? -13 - random.nextInt(6) : 12 + random.nextInt(6);
            // Each tree is placed on the heightmap surface of its own column; generateDeadTree may
            // still skip it.
            generateDeadTree(world, surface(world, site.func_177982_a(x, 0, z)), random);
        }
    }

    /**
     * The bottom row y 1 is never skipped. Higher rows have a 15% gap chance, and 22% of the
     * placed blocks use the alternate type. Because of the && short-circuit, no float is drawn for
     * the gap check on row 1; reordering these draws changes every later layout from the same
     * seed.
     */
    private static void placeRaggedWall(ServerWorld world, BlockPos origin, Random random, int x, int y, int z) {
        if (y > 1 && random.nextFloat() < 0.15F) {
            return;
        }
        BlockState state = random.nextFloat() < 0.22F ? Blocks.field_203209_W.func_176223_P() : Blocks.field_196672_s.func_176223_P();
        set(world, origin, x, y, z, state);
    }

    private static void generateAnomaly(ServerWorld world, BlockPos site) {
        // The -3 offset puts the site at local (3,3), the centre of both rings.
        BlockPos origin = site.func_177982_a(-3, 0, -3);

        fill(world, origin, 1, -1, 1, 5, -1, 5, Blocks.field_235406_np_.func_176223_P());
        set(world, origin, 3, 0, 3, Blocks.field_235399_ni_.func_176223_P());
        set(world, origin, 3, 1, 3, Blocks.field_235411_nu_.func_176223_P());
        set(world, origin, 3, 2, 3, Blocks.field_235411_nu_.func_176223_P());
        set(world, origin, 3, 3, 3, Blocks.field_235366_md_.func_176223_P());

        // Eight points at 45 degree steps on radius 3; rounding gives (6,3), (5,5), (3,6), (1,5),
        // (0,3), (1,1), (3,0), (5,1). The even i values are the four axis points, and only those
        // get a second block at y 1.
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4D;
            int x = 3 + (int) Math.round(Math.cos(angle) * 3D);
            int z = 3 + (int) Math.round(Math.sin(angle) * 3D);
            set(world, origin, x, 0, z, Blocks.field_235411_nu_.func_176223_P());
            if (i % 2 == 0) {
                set(world, origin, x, 1, z, Blocks.field_235339_cQ_.func_176223_P());
            }
        }

        // Twelve points at 30 degree steps on radius 5, placed one layer down. i = 0, 3, 6 and 9
        // are the axis points, for example (8,3) for i = 0, and these get the first block type.
        for (int i = 0; i < 12; i++) {
            double angle = i * Math.PI / 6D;
            int x = 3 + (int) Math.round(Math.cos(angle) * 5D);
            int z = 3 + (int) Math.round(Math.sin(angle) * 5D);
            set(world, origin, x, -1, z, i % 3 == 0 ? Blocks.field_235336_cN_.func_176223_P() : Blocks.field_150351_n.func_176223_P());
        }
        // The sign is written after the ring, so it replaces the ring block at local (1,0,1).
        placeStorySign(world, origin, 1, 0, 1, 10,
            "NOTE II",
            "it learned",
            "your name",
            "from silence");
    }

    /**
     * Three huts, with fixed salts so their layouts differ, plus an anomaly at the centre, then
     * cross paths and a centrepiece. The order matters: later writes replace the anomaly's floor
     * and centre blocks.
     */
    private static void generateSmallVillage(ServerWorld world, BlockPos site) {
        generateTinyHut(world, site.func_177982_a(-9, 0, -5), 11L);
        generateTinyHut(world, site.func_177982_a(5, 0, 3), 29L);
        generateTinyHut(world, site.func_177982_a(-1, 0, 11), 47L);
        generateAnomaly(world, site);

        // Origin (-2,-1,-10) with extents 0..4 and 0..24 gives a 5-wide strip over z -10..14
        // relative to the site.
        fill(world, site.func_177982_a(-2, -1, -10), 0, 0, 0, 4, 0, 24, Blocks.field_150351_n.func_176223_P());
        // The crossing strip covers x -12..12 and z 2..6.
        fill(world, site.func_177982_a(-12, -1, 2), 0, 0, 0, 24, 0, 4, Blocks.field_150351_n.func_176223_P());
        // 3 by 3 patch around the centre at y -1, replacing the anomaly's floor there.
        fill(world, site.func_177982_a(-1, -1, -1), 0, 0, 0, 2, 0, 2, Blocks.field_150347_e.func_176223_P());
        set(world, site, 0, 0, 0, Blocks.field_150383_bp.func_176223_P());
        set(world, site, 0, 1, 0, Blocks.field_235341_dI_.func_176223_P());
        placeStorySign(world, site, -2, 0, -8, 8,
            "NOTE III",
            "all beds made",
            "all doors open",
            "nobody left");

        // XOR with a fixed constant, so this Random differs from the one that
        // generateAbandonedHouse would seed from the same site.
        Random random = new Random(site.func_218275_a() ^ 0x5522AAL);
        // x is -19..19 and z is -18..20. Draws that land inside the central 13 by 13 square are
        // skipped, so fewer than 14 trees can result.
        for (int i = 0; i < 14; i++) {
            int x = -19 + random.nextInt(39);
            int z = -18 + random.nextInt(39);
            if (Math.abs(x) < 7 && Math.abs(z) < 7) {
                continue;
            }
            generateDeadTree(world, surface(world, site.func_177982_a(x, 0, z)), random);
        }
    }

    private static void generateTinyHut(ServerWorld world, BlockPos site, long salt) {
        BlockPos origin = site.func_177982_a(-3, 0, -3);
        // The salt separates the three huts' seeds even if their site longs are close.
        Random random = new Random(site.func_218275_a() ^ salt);

        fill(world, origin, 0, -1, 0, 6, -1, 6, Blocks.field_150347_e.func_176223_P());
        fill(world, origin, 1, 0, 1, 5, 0, 5, Blocks.field_196664_o.func_176223_P());
        // Gap chances per side: 12% at z 0, 22% at z 6, and 18% at x 0 and x 6. Every wall cell
        // draws its own float.
        for (int y = 1; y <= 3; y++) {
            for (int x = 0; x <= 6; x++) {
                if (random.nextFloat() > 0.12F) {
                    set(world, origin, x, y, 0, Blocks.field_196664_o.func_176223_P());
                }
                if (random.nextFloat() > 0.22F) {
                    set(world, origin, x, y, 6, Blocks.field_196664_o.func_176223_P());
                }
            }
            for (int z = 1; z <= 5; z++) {
                if (random.nextFloat() > 0.18F) {
                    set(world, origin, 0, y, z, Blocks.field_196664_o.func_176223_P());
                }
                if (random.nextFloat() > 0.18F) {
                    set(world, origin, 6, y, z, Blocks.field_196664_o.func_176223_P());
                }
            }
        }
        // Roof at y 4 overhangs the 7 by 7 walls by one block.
        fill(world, origin, -1, 4, -1, 7, 4, 7, Blocks.field_196672_s.func_176223_P());
        set(world, origin, 3, 1, 0, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 3, 2, 0, Blocks.field_150350_a.func_176223_P());
        set(world, origin, 2, 1, 4, Blocks.field_196553_aF.func_176223_P());
        set(world, origin, 4, 1, 2, Blocks.field_235366_md_.func_176223_P());
        // The head lands one block east, at (2,1,4), after that cell's earlier block has been
        // placed.
        setBed(world, origin, 1, 1, 4, Direction.EAST, (BedBlock) Blocks.field_196600_ay);
        placeStorySign(world, origin, 4, 1, 4, 10,
            "left",
            "before dawn",
            "",
            "");
        // This last draw decides the buried block, so adding draws earlier in the method changes
        // it.
        if (random.nextBoolean()) {
            set(world, origin, 3, -2, 3, Blocks.field_235399_ni_.func_176223_P());
        }
    }

    private static BlockPos generateManor(ServerWorld world, BlockPos site) {
        // Offset (-12,-10) places the site at local (12,10), the middle of the 25 by 21 shell.
        BlockPos origin = site.func_177982_a(-12, 0, -10);
        Random random = new Random(site.func_218275_a() ^ 0xA7A7A7L);

        // Foundation from -1 to 25 in x and -1 to 21 in z, one wider than the floor on each side.
        fill(world, origin, -1, -1, -1, 25, -1, 21, Blocks.field_196696_di.func_176223_P());
        fill(world, origin, 0, 0, 0, 24, 0, 20, Blocks.field_196672_s.func_176223_P());
        set(world, origin, 12, -2, 10, Blocks.field_235399_ni_.func_176223_P());

        // Perimeter walls 9 high; each cell gets its own manorWallState draw, four draws per row
        // step.
        for (int y = 1; y <= 9; y++) {
            for (int x = 0; x <= 24; x++) {
                set(world, origin, x, y, 0, manorWallState(random));
                set(world, origin, x, y, 20, manorWallState(random));
            }
            for (int z = 1; z <= 19; z++) {
                set(world, origin, 0, y, z, manorWallState(random));
                set(world, origin, 24, y, z, manorWallState(random));
            }
        }

        // Roof layer at y 10 covers only the interior, 1..23 by 1..19.
        fill(world, origin, 1, 10, 1, 23, 10, 19, Blocks.field_235411_nu_.func_176223_P());
        // These air fills clear two crossing halls and four 6 by 6 rooms; interior cells outside
        // them keep whatever the world had there.
        fill(world, origin, 3, 1, 8, 21, 5, 12, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 11, 1, 1, 13, 5, 19, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 4, 1, 2, 9, 4, 7, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 15, 1, 2, 20, 4, 7, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 4, 1, 13, 9, 4, 18, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 15, 1, 13, 20, 4, 18, Blocks.field_150350_a.func_176223_P());

        // x = 2, 7, 12, 17, 22: five openings at y 2..3 on both long walls.
        for (int x = 2; x <= 22; x += 5) {
            set(world, origin, x, 2, 0, Blocks.field_150411_aY.func_176223_P());
            set(world, origin, x, 3, 0, Blocks.field_150411_aY.func_176223_P());
            set(world, origin, x, 2, 20, Blocks.field_150411_aY.func_176223_P());
            set(world, origin, x, 3, 20, Blocks.field_150411_aY.func_176223_P());
        }
        // z = 3, 7, 11, 15 along the central hall at x 12.
        for (int z = 3; z <= 17; z += 4) {
            set(world, origin, 12, 1, z, Blocks.field_235366_md_.func_176223_P());
        }
        set(world, origin, 12, 1, 10, Blocks.field_222428_lQ.func_176223_P());
        set(world, origin, 5, 1, 5, Blocks.field_150342_X.func_176223_P());
        set(world, origin, 19, 1, 5, Blocks.field_150342_X.func_176223_P());
        set(world, origin, 6, 1, 16, Blocks.field_196553_aF.func_176223_P());
        set(world, origin, 18, 1, 16, Blocks.field_196553_aF.func_176223_P());
        // Both beds face east, so their heads sit at x 6 and x 18.
        setBed(world, origin, 5, 1, 15, Direction.EAST, (BedBlock) Blocks.field_196551_aB);
        setBed(world, origin, 17, 1, 15, Direction.EAST, (BedBlock) Blocks.field_196551_aB);
        // Two signs flank the hall crossing at z 9.
        placeStorySign(world, origin, 10, 1, 9, 8,
            "FINAL NOTE",
            "you came",
            "because it",
            "called back");
        placeStorySign(world, origin, 14, 1, 9, 8,
            "HOUSE RULE",
            "do not open",
            "the quiet",
            "");
        // Lines along both halves of the east-west hall at z 10, leaving the crossing x 9..15
        // open.
        fill(world, origin, 2, 1, 10, 8, 1, 10, Blocks.field_196751_fV.func_176223_P());
        fill(world, origin, 16, 1, 10, 22, 1, 10, Blocks.field_196751_fV.func_176223_P());
        // The final room is built after the hall contents, so it replaces anything they wrote in
        // its volume.
        generateFinalRoom(world, origin);

        // Cuts a 5 by 4 opening through the front wall at z 0 and two cells inward. The door at
        // (12,1,1) sits inside this cut.
        fill(world, origin, 10, 1, 0, 14, 4, 2, Blocks.field_150350_a.func_176223_P());
        fill(world, origin, 10, 1, -1, 14, 4, -1, Blocks.field_235411_nu_.func_176223_P());
        setIronDoor(world, origin, 12, 1, 1, Direction.NORTH);
        // Approach path z -18..-2, ending one block short of the layer written at z -1.
        fill(world, origin, 10, -1, -18, 14, -1, -2, Blocks.field_150351_n.func_176223_P());
        // z = -17, -13, -9, -5 on both sides of the path.
        for (int z = -17; z <= -4; z += 4) {
            set(world, origin, 9, 0, z, Blocks.field_235339_cQ_.func_176223_P());
            set(world, origin, 15, 0, z, Blocks.field_235339_cQ_.func_176223_P());
        }

        // Uses the site, not the origin, so the tree belt is centred on the manor.
        generateDarkTreeLine(world, site, random);
        // Equal to site + (0,1,-2), a floor-level cell in the east-west hall near the crossing.
        return origin.func_177982_a(12, 1, 8);
    }

    /**
     * Writes into the southern middle of the manor, x 8..16 and z 14..18, after the halls and
     * rooms have been carved. Later fills replace parts of earlier ones: the side and back columns
     * replace the floor layer at x 8, x 16 and z 18.
     */
    private static void generateFinalRoom(ServerWorld world, BlockPos origin) {
        fill(world, origin, 8, 1, 14, 16, 1, 18, Blocks.field_196753_fW.func_176223_P());
        fill(world, origin, 8, 1, 14, 8, 3, 18, Blocks.field_150342_X.func_176223_P());
        fill(world, origin, 16, 1, 14, 16, 3, 18, Blocks.field_150342_X.func_176223_P());
        fill(world, origin, 9, 1, 18, 15, 3, 18, Blocks.field_150342_X.func_176223_P());
        fill(world, origin, 10, 1, 15, 14, 1, 17, Blocks.field_235411_nu_.func_176223_P());
        set(world, origin, 12, 1, 16, Blocks.field_235405_no_.func_176223_P());
        set(world, origin, 12, 2, 16, Blocks.field_235366_md_.func_176223_P());
        set(world, origin, 10, 2, 15, Blocks.field_235341_dI_.func_176223_P());
        set(world, origin, 14, 2, 15, Blocks.field_235341_dI_.func_176223_P());
        set(world, origin, 10, 3, 15, Blocks.field_235341_dI_.func_176223_P());
        set(world, origin, 14, 3, 15, Blocks.field_235341_dI_.func_176223_P());
        placeStorySign(world, origin, 11, 1, 14, 8,
            "EPILOGUE",
            "the threat",
            "was only",
            "attention");
        placeStorySign(world, origin, 13, 1, 14, 8,
            "WAKE",
            "leave quietly",
            "or stay",
            "and listen");
    }

    /**
     * 18% first type. Otherwise 8% of the remaining 82%, about 6.6% overall, is the second type,
     * and about 75.4% is the default.
     */
    private static BlockState manorWallState(Random random) {
        if (random.nextFloat() < 0.18F) {
            return Blocks.field_196700_dk.func_176223_P();
        }
        if (random.nextFloat() < 0.08F) {
            return Blocks.field_196698_dj.func_176223_P();
        }
        return Blocks.field_196696_di.func_176223_P();
    }

    private static void setIronDoor(ServerWorld world, BlockPos origin, int x, int y, int z, Direction facing) {
        // Both halves share facing and the default hinge and open values; only the half property
        // differs.
        BlockState lower = Blocks.field_150454_av.func_176223_P()
            .func_206870_a(DoorBlock.field_176520_a, facing)
            .func_206870_a(DoorBlock.field_176523_O, DoubleBlockHalf.LOWER);
        BlockState upper = lower.func_206870_a(DoorBlock.field_176523_O, DoubleBlockHalf.UPPER);
        set(world, origin, x, y, z, lower);
        set(world, origin, x, y + 1, z, upper);
    }

    /**
     * 42 trees at x -34..34 and z either -35..-28 or 28..35 relative to the site, so two belts lie
     * north and south of the manor.
     */
    private static void generateDarkTreeLine(ServerWorld world, BlockPos site, Random random) {
        for (int i = 0; i < 42; i++) {
            int x = -34 + random.nextInt(69);
            int z = random.nextBoolean() ? -28 - random.nextInt(8) : 28 + random.nextInt(8);
            int worldX = site.func_177958_n() + x;
            int worldZ = site.func_177952_p() + z;
            int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, worldX, worldZ);
            BlockPos tree = new BlockPos(worldX, y, worldZ);
            // The bound is redrawn on every loop test, so the trunk runs until h first fails
            // against a fresh 6..9. Heights 0..5 always pass, which gives 6 to 9 blocks and one
            // random draw per test.
            for (int h = 0; h < 6 + random.nextInt(4); h++) {
                world.func_180501_a(tree.func_177981_b(h), Blocks.field_196623_P.func_176223_P(), 2);
            }
            for (int lx = -2; lx <= 2; lx++) {
                for (int ly = 5; ly <= 8; ly++) {
                    for (int lz = -2; lz <= 2; lz++) {
                        // Manhattan distance plus 0 or 1 under 4: cells at distance 2 or less are
                        // always placed, and distance 3 half the time. At lx = lz = 0 these writes
                        // replace trunk blocks at heights 5..8.
                        if (Math.abs(lx) + Math.abs(lz) + random.nextInt(2) < 4) {
                            world.func_180501_a(tree.func_177982_a(lx, ly, lz), Blocks.field_196574_ab.func_176223_P(), 2);
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps x and z and replaces y with the WORLD_SURFACE heightmap value.
     */
    private static BlockPos surface(ServerWorld world, BlockPos pos) {
        int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, pos.func_177958_n(), pos.func_177952_p());
        return new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
    }

    private static void generateDeadTree(ServerWorld world, BlockPos base, Random random) {
        // A base whose block below passes func_175623_d gets no tree and draws no random values.
        if (world.func_175623_d(base.func_177977_b())) {
            return;
        }
        // Height is 4..8.
        int height = 4 + random.nextInt(5);
        for (int y = 0; y < height; y++) {
            world.func_180501_a(base.func_177981_b(y), Blocks.field_196623_P.func_176223_P(), 2);
        }
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            if (random.nextBoolean()) {
                // branchY is 2 + nextInt(height-2), so 2..height-1; for height 4 it is 2 or 3. The
                // max guard keeps the argument positive.
                int branchY = 2 + random.nextInt(Math.max(1, height - 2));
                BlockPos branch = base.func_177981_b(branchY).func_177972_a(direction);
                world.func_180501_a(branch, Blocks.field_196623_P.func_176223_P(), 2);
                if (random.nextBoolean()) {
                    world.func_180501_a(branch.func_177972_a(direction), Blocks.field_196623_P.func_176223_P(), 2);
                }
            }
        }
        // 35% chance of a cap block just above the top trunk block.
        if (random.nextFloat() < 0.35F) {
            world.func_180501_a(base.func_177981_b(height), Blocks.field_196553_aF.func_176223_P(), 2);
        }
    }

    /**
     * The head cell is derived by stepping once in the facing direction from the foot, so the
     * facing decides which neighbour is overwritten.
     */
    private static void setBed(ServerWorld world, BlockPos origin, int x, int y, int z, Direction facing, BedBlock bedBlock) {
        BlockPos footPos = origin.func_177982_a(x, y, z);
        BlockPos headPos = footPos.func_177972_a(facing);
        BlockState foot = bedBlock.func_176223_P()
            .func_206870_a(BedBlock.field_185512_D, facing)
            .func_206870_a(BedBlock.field_176472_a, BedPart.FOOT)
            .func_206870_a(BedBlock.field_176471_b, false);
        BlockState head = foot.func_206870_a(BedBlock.field_176472_a, BedPart.HEAD);
        world.func_180501_a(footPos, foot, 2);
        world.func_180501_a(headPos, head, 2);
    }

    /**
     * Flag 3, unlike the 2 used elsewhere, also updates neighbours. The tile entity is read back
     * only after placement, and lines are written only if it is a SignTileEntity.
     */
    private static void placeStorySign(ServerWorld world, BlockPos origin, int x, int y, int z, int rotation,
                                       String line0, String line1, String line2, String line3) {
        BlockPos pos = origin.func_177982_a(x, y, z);
        BlockState state = Blocks.field_222391_cc.func_176223_P().func_206870_a(StandingSignBlock.field_176413_a, clampRotation(rotation));
        world.func_180501_a(pos, state, 3);
        TileEntity tileEntity = world.func_175625_s(pos);
        if (tileEntity instanceof SignTileEntity) {
            SignTileEntity sign = (SignTileEntity) tileEntity;
            sign.func_212365_a(0, new StringTextComponent(line0));
            sign.func_212365_a(1, new StringTextComponent(line1));
            sign.func_212365_a(2, new StringTextComponent(line2));
            sign.func_212365_a(3, new StringTextComponent(line3));
            // Sets both the func_145913_a flag to false and func_70296_d after all four lines are
            // written.
            sign.func_145913_a(false);
            sign.func_70296_d();
        }
    }

    /**
     * Standing sign rotation has 16 values; for example 20 becomes 15 and -3 becomes 0.
     */
    private static int clampRotation(int rotation) {
        return Math.max(0, Math.min(15, rotation));
    }

    /**
     * Bounds are inclusive on every axis, so 0..8 covers 9 cells; if any min exceeds its max,
     * nothing is written.
     */
    private static void fill(ServerWorld world, BlockPos origin, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState state) {
        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                for (int z = minZ; z <= maxZ; z++) {
                    set(world, origin, x, y, z, state);
                }
            }
        }
    }

    /**
     * Flag 2 alone: the change is sent to clients without neighbour updates, which every structure
     * write except signs relies on.
     */
    private static void set(ServerWorld world, BlockPos origin, int x, int y, int z, BlockState state) {
        world.func_180501_a(origin.func_177982_a(x, y, z), state, 2);
    }
}
