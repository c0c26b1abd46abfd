/*
 * Paints a progress bar from two textures: the empty texture in full, then the fill texture
 * cropped from its left edge to the progress fraction.
 */
package gg.galrazo.kazumon.ui.main.components

import java.awt.Graphics
import java.awt.image.BufferedImage

class ImageProgressBar(private val backgroundTexture: BufferedImage, private val foregroundTexture: BufferedImage) : ProgressBar() {
    override fun paintProgress(graphics: Graphics) {
        graphics.drawImage(backgroundTexture, 0, 0, this)

        // Width of the filled part, proportional to value / maximum
        val fgSize = (value.toDouble() / maximum * width).toInt()
        if (fgSize > 0) {
            // The fill texture must be at least as large as the component, and value must not
            // exceed maximum, or getSubimage throws.
            val subForeground = foregroundTexture.getSubimage(0, 0, fgSize, height)
            graphics.drawImage(subForeground, 0, 0, subForeground.width, subForeground.height, this)
        }
    }
}
