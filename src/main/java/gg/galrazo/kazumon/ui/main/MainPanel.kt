package gg.galrazo.kazumon.ui.main

import gg.galrazo.kazumon.data.updater.UpdaterStep
import gg.galrazo.kazumon.ui.UIConstant
import gg.galrazo.kazumon.ui.main.components.ImageProgressBar

import java.awt.Graphics
import java.awt.image.BufferedImage

import javax.swing.ImageIcon
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.SwingUtilities

import kotlin.system.exitProcess

class MainPanel : JPanel(null) {

    var backgroundImage: BufferedImage = UIConstant.DEFAULT_BACKGROUND_IMAGE
        private set

    /**
     * Follows the steps in their order: DOWNLOADING, INSTALLATION, then LAUNCHING fills it.
     */
    val progressBar = ImageProgressBar(UIConstant.PROGRESS_EMPTY, UIConstant.PROGRESS_FILL).apply {
        maximum = UpdaterStep.LAUNCHING.ordinal + 1
        setBounds(33, 260, 300, 12)
        isVisible = false
    }

    /**
     * Shown on ERROR; the frame is undecorated, so this is the only way to close the installer.
     */
    val okButton = JButton(ImageIcon(UIConstant.OK_BUTTON_IMAGE)).apply {
        rolloverIcon = ImageIcon(UIConstant.OK_BUTTON_HOVER_IMAGE)
        isBorderPainted = false
        isContentAreaFilled = false
        isFocusPainted = false
        setBounds(133, 250, 100, 32)
        isVisible = false
        addActionListener { exitProcess(0) }
    }

    init {
        add(progressBar)
        add(okButton)
    }

    /**
     * Called from any thread; the change is made on the event thread.
     */
    fun updateStep(step: UpdaterStep) {
        SwingUtilities.invokeLater {
            backgroundImage = step.background
            progressBar.value = step.ordinal + 1
            progressBar.isVisible = step != UpdaterStep.ERROR
            okButton.isVisible = step == UpdaterStep.ERROR
            repaint()
        }
    }

    override fun paintComponent(graphics: Graphics) {
        super.paintComponent(graphics)
        graphics.drawImage(backgroundImage, 0, 0, this)
    }
}
