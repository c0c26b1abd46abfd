/*
 * Moves one MainPanel through INSTALLATION and then ERROR, and checks its background, progress
 * value and maximum, the visibility of the bar and OK button, and the bar's painted pixels.
 */
package gg.galrazo.kazumon.ui.main

import gg.galrazo.kazumon.data.updater.UpdaterStep
import gg.galrazo.kazumon.ui.UIConstant

import java.awt.image.BufferedImage

import javax.swing.SwingUtilities

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MainPanelTest {

    private val panel = MainPanel()

    private fun show(step: UpdaterStep) {
        panel.updateStep(step)
        // updateStep queues its change with invokeLater, and the event queue runs tasks in order,
        // so this empty task returns only after that change has run.
        SwingUtilities.invokeAndWait {}
    }

    @Test
    fun `a step sets the background and the progress, and ERROR shows the OK button`() {
        assertSame(UIConstant.DEFAULT_BACKGROUND_IMAGE, panel.backgroundImage)

        show(UpdaterStep.INSTALLATION)
        assertSame(UIConstant.INSTALLATION_BACKGROUND_IMAGE, panel.backgroundImage)
        // INSTALLATION is the second step, so its value is 2, and the maximum is LAUNCHING.ordinal
        // + 1 = 3.
        assertEquals(2, panel.progressBar.value)
        assertEquals(3, panel.progressBar.maximum)
        assertTrue(panel.progressBar.isVisible)
        assertFalse(panel.okButton.isVisible)

        // Two of three steps fill the left two thirds of the bar when Swing paints it.
        val bar = panel.progressBar
        val image = BufferedImage(bar.width, bar.height, BufferedImage.TYPE_INT_ARGB)
        bar.paint(image.graphics)
        // 2/3 of 300 px fills x from 0 to 199, so x = 10 shows the fill image and x = 290 the
        // empty one.
        assertEquals(UIConstant.PROGRESS_FILL.getRGB(10, 5), image.getRGB(10, 5))
        assertEquals(UIConstant.PROGRESS_EMPTY.getRGB(290, 5), image.getRGB(290, 5))

        show(UpdaterStep.ERROR)
        assertSame(UIConstant.ERROR_BACKGROUND_IMAGE, panel.backgroundImage)
        assertFalse(panel.progressBar.isVisible)
        assertTrue(panel.okButton.isVisible)
    }
}
