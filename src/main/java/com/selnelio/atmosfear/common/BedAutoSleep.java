/*
 * Places a bed from the player's inventory next to them and tries to put them to sleep, only in
 * the Overworld at night. tryPlaceAndSleep checks the dimension and time, takes the first bed
 * stack in inventory order, and searches outward for a two-block spot with support beneath both
 * halves. It then sets the foot and head blocks, uses up one bed outside creative mode, and
 * attempts to start sleeping. isNight and hasBed are public so the diagnostics command can reuse
 * them.
 */
package com.selnelio.atmosfear.common;

import net.minecraft.block.BedBlock;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BedItem;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.BedPart;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

public final class BedAutoSleep {
    /**
     * Fixed order in which the other directions are tried after the preferred facing.
     */
    private static final Direction[] HORIZONTAL_DIRECTIONS = new Direction[] {
        Direction.NORTH,
        Direction.SOUTH,
        Direction.WEST,
        Direction.EAST
    };

    private BedAutoSleep() {
    }

    public static boolean tryPlaceAndSleep(ServerPlayerEntity player) {
        ServerWorld world = player.func_71121_q();
        if (world.func_234923_W_() != World.field_234918_g_ || !isNight(world) || player.func_70608_bn()) {
            return false;
        }

        ItemStack bedStack = findBedStack(player);
        if (bedStack.func_190926_b()) {
            return false;
        }

        BedPlacement placement = findPlacement(world, player.func_233580_cy_(), player.func_174811_aO());
        if (placement == null) {
            return false;
        }

        // Both halves come from the bed item's own block with the chosen facing, and the head
        // state differs from the foot state only in its part value.
        BlockState footState = ((BedItem) bedStack.func_77973_b()).func_179223_d().func_176223_P()
            .func_206870_a(BedBlock.field_185512_D, placement.facing)
            .func_206870_a(BedBlock.field_176472_a, BedPart.FOOT)
            .func_206870_a(BedBlock.field_176471_b, false);
        BlockState headState = footState.func_206870_a(BedBlock.field_176472_a, BedPart.HEAD);

        // Place without consuming creative items, but consume a real bed in normal survival.
        world.func_180501_a(placement.foot, footState, 3);
        // Flag 3 both updates neighbours and sends the change to clients.
        world.func_180501_a(placement.head, headState, 3);
        if (!player.field_71075_bZ.field_75098_d) {
            bedStack.func_190918_g(1);
        }

        // A second sleep call using the foot position is made only when the same check used at the
        // start still reports false. The method returns whatever that check gives afterwards.
        player.func_213819_a(placement.foot);
        if (!player.func_70608_bn()) {
            player.func_213342_e(placement.foot);
        }

        return player.func_70608_bn();
    }

    public static boolean isNight(ServerWorld world) {
        // Only the time of day counts, not the day number: 36600 % 24000 = 12600, which lies
        // inside the inclusive range 12542..23458, so that is night.
        long time = world.func_72820_D() % 24000L;
        return time >= 12542L && time <= 23458L;
    }

    public static boolean hasBed(ServerPlayerEntity player) {
        return !findBedStack(player).func_190926_b();
    }

    /**
     * Scans the slots in index order and returns the first stack whose item is a bed, or the empty
     * stack when there is none.
     */
    private static ItemStack findBedStack(ServerPlayerEntity player) {
        for (int slot = 0; slot < player.field_71071_by.func_70302_i_(); slot++) {
            ItemStack stack = player.field_71071_by.func_70301_a(slot);
            if (stack.func_77973_b() instanceof BedItem) {
                return stack;
            }
        }
        return ItemStack.field_190927_a;
    }

    private static BedPlacement findPlacement(ServerWorld world, BlockPos playerPos, Direction preferredFacing) {
        Direction[] facings = orderedFacings(preferredFacing);

        // The search tries the player's own level first, then one block down. At each level it
        // checks square rings of radius 1 to 3, and the continue skips inner cells already covered
        // by smaller rings, so the radius-2 ring visits 25 - 9 = 16 cells. The first fit is
        // returned, so nearer spots at the same level win.
        for (int yOffset = 0; yOffset >= -1; yOffset--) {
            for (int radius = 1; radius <= 3; radius++) {
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        if (Math.abs(dx) != radius && Math.abs(dz) != radius) {
                            continue;
                        }

                        BlockPos foot = playerPos.func_177982_a(dx, yOffset, dz);
                        for (Direction facing : facings) {
                            BlockPos head = foot.func_177972_a(facing);
                            // Neither half of the bed may take the player's own block.
                            if (foot.equals(playerPos) || head.equals(playerPos)) {
                                continue;
                            }
                            if (canPlaceBedAt(world, foot, head)) {
                                return new BedPlacement(foot, head, facing);
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Puts preferredFacing first if its axis passes the check, otherwise NORTH, then the remaining
     * directions in table order. For example, EAST gives EAST, NORTH, SOUTH, WEST.
     */
    private static Direction[] orderedFacings(Direction preferredFacing) {
        Direction[] ordered = new Direction[HORIZONTAL_DIRECTIONS.length];
        ordered[0] = preferredFacing.func_176740_k().func_176722_c() ? preferredFacing : Direction.NORTH;
        int index = 1;
        for (Direction direction : HORIZONTAL_DIRECTIONS) {
            if (direction != ordered[0]) {
                ordered[index++] = direction;
            }
        }
        return ordered;
    }

    private static boolean canPlaceBedAt(ServerWorld world, BlockPos foot, BlockPos head) {
        if (!world.func_175667_e(foot) || !world.func_175667_e(head)) {
            return false;
        }

        // Each half needs a replaceable block at its own spot and a support block directly below
        // it.
        return canReplace(world, foot)
            && canReplace(world, head)
            && hasSupport(world, foot.func_177977_b())
            && hasSupport(world, head.func_177977_b());
    }

    private static boolean canReplace(ServerWorld world, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        return state.func_196958_f() || state.func_185904_a().func_76222_j();
    }

    private static boolean hasSupport(ServerWorld world, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        return !state.func_196958_f() && state.func_185904_a().func_76220_a();
    }

    /**
     * Holds one found spot: the foot, the head one step from the foot in the facing direction, and
     * that facing.
     */
    private static final class BedPlacement {
        private final BlockPos foot;
        private final BlockPos head;
        private final Direction facing;

        private BedPlacement(BlockPos foot, BlockPos head, Direction facing) {
            this.foot = foot;
            this.head = head;
            this.facing = facing;
        }
    }
}
