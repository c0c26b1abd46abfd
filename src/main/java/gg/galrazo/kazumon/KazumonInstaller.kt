/*
 * Starts the installer: builds and shows the main window, then checks for updates.
 */
package gg.galrazo.kazumon

import gg.galrazo.kazumon.data.updater.Updater
import gg.galrazo.kazumon.ui.main.MainFrame
import javax.swing.SwingUtilities
import javax.swing.UIManager

fun main() {
    val mainFrame = MainFrame()
    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())
    SwingUtilities.invokeLater { mainFrame.initializeFrame() }

    // Runs on the main thread, so it may start before the queued frame initialization.
    Updater(mainFrame.panel).checkForUpdate()
}
