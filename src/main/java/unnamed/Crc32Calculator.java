/*
 * Computes the CRC-32 of a file by reading it in 16 KB chunks. Each chunk's byte count is reported
 * to an optional progress tracker, and the calculation stops early if the tracker is cancelled.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class Crc32Calculator {
    public static long computeCrc(File fileToCheck, ProgressTracker tracker) throws java.io.IOException {
        // Checks fail before any stream is opened, so a missing or unreadable file never reaches
        // the read loop.
        if (fileToCheck == null || !fileToCheck.exists() || !fileToCheck.canRead()) {
            throw new CryptoException("input file is null or does not exist or cannot read. Cannot calculate CRC for the file");
        }

        final byte[] buffer = new byte[16 * 1024];
        CRC32 crc32 = new CRC32();

        try (InputStream inputStream = new FileInputStream(fileToCheck)) {
            int bytesRead;
            // Cancellation is checked after each chunk; a cancelled run returns 0 with the tracker
            // set to CANCELLED and READY, and that status is what separates it from a real
            // checksum.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                crc32.update(buffer, 0, bytesRead);
                if (tracker != null) {
                    tracker.reportProgress(bytesRead);
                    if (tracker.isCancelled()) {
                        tracker.setStatus(ProgressTracker.Status.CANCELLED);
                        tracker.setPhase(ProgressTracker.Phase.READY);
                        return 0;
                    }
                }
            }
            return crc32.getValue();
        }
    }
}
