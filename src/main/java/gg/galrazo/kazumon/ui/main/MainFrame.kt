/*
 * Builds the fixed-size, borderless, transparent launcher window, centers it on screen and shows
 * it with MainPanel as its content.
 */
package gg.galrazo.kazumon.ui.main

import gg.galrazo.kazumon.ui.UIConstant

import java.awt.Dimension

import javax.swing.JFrame

class MainFrame : JFrame() {
    val panel: MainPanel = MainPanel()

    fun initializeFrame() {
        title = "Kazumon - Launcher"
        setIconImage(UIConstant.ICON_IMAGE)
        size = Dimension(UIConstant.WIDTH, UIConstant.HEIGHT)
        defaultCloseOperation = EXIT_ON_CLOSE
        // Centering uses the size set above, so the size must be set first.
        setLocationRelativeTo(null)
        isResizable = false
        // The frame must be undecorated before it gets a translucent background and before it
        // becomes visible.
        isUndecorated = true
        background = UIConstant.TRANSPARENT_COLOR
        contentPane = panel
        isVisible = true
    }
}
