/*
 * Builds per-OS storage locations under a per-user application folder, with the Java runtime and
 * the launcher jar inside its runtime subfolder.
 */
package gg.galrazo.kazumon.data.updater

import gg.galrazo.kazumon.data.os.OS
import gg.galrazo.kazumon.data.os.OSHelper

import java.nio.file.Path
import java.nio.file.Paths

class PathConstant {

    companion object {

        /**
         * This is recomputed on each access. Windows uses a dotted folder under APPDATA, macOS
         * uses Library/Application Support without a dot, and other systems use a dotted folder in
         * the home directory, such as ~/.Kazumon.
         */
        val APPLICATION_PATH: Path
            get() {
                val applicationName = "Kazumon"
                return when (OSHelper.getCurrentOS()) {
                    OS.WINDOWS -> Paths.get(System.getenv("APPDATA"), ".$applicationName")
                    OS.MAC -> Paths.get(System.getProperty("user.home"), "Library", "Application Support", applicationName)
                    else -> Paths.get(System.getProperty("user.home"), ".$applicationName")
                }
            }

        /**
         * Evaluated once, when the companion object is initialized.
         */
        val JAVA_PATH: Path = APPLICATION_PATH.resolve(Paths.get("runtime", "java-17"))

        val LAUNCHER_PATH: Path = APPLICATION_PATH.resolve(Paths.get("runtime", "launcher.jar"))
    }

}
