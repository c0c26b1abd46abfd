// Stand-in for the Kazumon launcher, the jar that the installer downloads and starts. It only appends a
// line, the time and its working folder, to launcher-runs.txt in its working folder, to show that it ran.
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;

public class KazumonLauncher {

    public static void main(String[] args) throws IOException {
        Path folder = Path.of("").toAbsolutePath();
        Files.writeString(folder.resolve("launcher-runs.txt"), Instant.now() + " " + folder + System.lineSeparator(),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
    }
}
