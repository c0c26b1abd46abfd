/*
 * Base component that stores a value and a maximum, repaints whenever either changes, and leaves
 * the drawing to subclasses.
 */
package gg.galrazo.kazumon.ui.main.components

import java.awt.Graphics

import javax.swing.JComponent

abstract class ProgressBar : JComponent() {

    var value: Int = 0
        set(value) {
            field = value
            // repaint only schedules a redraw, so setting value and maximum one after the other
            // leads to a single paint.
            repaint()
        }

    var maximum: Int = 0
        set(value) {
            field = value
            repaint()
        }

    abstract fun paintProgress(graphics: Graphics)

    override fun paintComponent(graphics: Graphics) {
        // Swing's default painting runs first, so the subclass draws on top of it.
        super.paintComponent(graphics)
        paintProgress(graphics)
    }
}
