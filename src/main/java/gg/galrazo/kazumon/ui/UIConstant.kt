/*
 * Holds the window size, a fully transparent color and every image asset, all loaded once when the
 * companion is first used, so every screen shares the same BufferedImage instances.
 */
package gg.galrazo.kazumon.ui

import java.awt.Color
import java.awt.image.BufferedImage

import javax.imageio.ImageIO

class UIConstant {
    companion object {
        const val WIDTH: Int = 366
        const val HEIGHT: Int = 301
        /**
         * Alpha 0 makes anything filled with this color invisible; MainFrame uses it as the window
         * background.
         */
        val TRANSPARENT_COLOR: Color = Color(0, 0, 0, 0)
        /**
         * Images are read eagerly from the classpath; a missing resource makes ImageIO.read throw,
         * which fails initialization of the whole companion, so no constant here becomes usable.
         */
        val ICON_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/icon.png"))
        val DEFAULT_BACKGROUND_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/default-background.png"))
        val DOWNLOADING_BACKGROUND_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/downloading-background.png"))
        val INSTALLATION_BACKGROUND_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/installation-background.png"))
        val LAUNCHING_BACKGROUND_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/launching-background.png"))
        val ERROR_BACKGROUND_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/error-background.png"))
        val PROGRESS_FILL: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/Components/progress-fill.png"))
        val PROGRESS_EMPTY: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/Components/progress-empty.png"))
        val OK_BUTTON_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/Components/ok-button.png"))
        val OK_BUTTON_HOVER_IMAGE: BufferedImage = ImageIO.read(javaClass.getResource("/Assets/Images/Components/ok-button-hover.png"))
    }
}
