// Stand-in for Minecraft 1.12.2's ScreenShotHelper.
package net.minecraft.util;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;
import net.minecraft.client.shader.Framebuffer;
import net.minecraft.util.text.*;

public class ScreenShotHelper {
    // No rendering in the stand-in: a blank image of the display's size.
    public static ITextComponent func_148259_a(File gameDirectory, String screenshotName, int width, int height, Framebuffer buffer) {
        // A null name is used as is; the game picks a dated file name.
        File file = new File(gameDirectory, "screenshots/" + screenshotName);
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
            return new TextComponentTranslation("screenshot.success", screenshotName);
        } catch (Exception e) {
            return new TextComponentTranslation("screenshot.failure", e.getMessage());
        }
    }
}
