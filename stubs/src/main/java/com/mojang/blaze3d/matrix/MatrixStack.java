// Stand-in for the game's MatrixStack: the render transform, passed through untouched.
package com.mojang.blaze3d.matrix;

public class MatrixStack {
}
