/*
 * Names the updater's UI stages, and each one carries the background image the main panel shows
 * for it.
 */
package gg.galrazo.kazumon.data.updater

import gg.galrazo.kazumon.ui.UIConstant

import java.awt.image.BufferedImage

enum class UpdaterStep(val background: BufferedImage) {
    DOWNLOADING(UIConstant.DOWNLOADING_BACKGROUND_IMAGE),
    INSTALLATION(UIConstant.INSTALLATION_BACKGROUND_IMAGE),
    LAUNCHING(UIConstant.LAUNCHING_BACKGROUND_IMAGE),
    ERROR(UIConstant.ERROR_BACKGROUND_IMAGE),
}
