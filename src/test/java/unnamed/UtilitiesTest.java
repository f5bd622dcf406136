package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The leaf utilities, each through its public call on real input. */
public class UtilitiesTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void divideRoundedUsesTheGivenMode() {
        assertEquals(BigInteger.valueOf(4), BigMath.divideRounded(BigInteger.valueOf(7), BigInteger.valueOf(2), RoundingMode.HALF_UP));
        assertEquals(BigInteger.valueOf(3), BigMath.divideRounded(BigInteger.valueOf(7), BigInteger.valueOf(2), RoundingMode.DOWN));
    }

    @Test
    public void longUtilsMaxHashCompare() {
        assertEquals(9L, LongUtils.max(3L, 9L, -2L));
        assertThrows(IllegalArgumentException.class, () -> LongUtils.max());
        assertEquals(Long.hashCode(0x1234567890L), LongUtils.hashLong(0x1234567890L));
        assertEquals(-1, LongUtils.compare(1, 2));
        assertEquals(1, LongUtils.compare(2, 1));
        assertEquals(0, LongUtils.compare(2, 2));
    }

    @Test
    public void stopwatchAccumulatesAndConverts() {
        Stopwatch watch = new Stopwatch(TimeUnit.SECONDS);
        watch.start(System.currentTimeMillis() - 120_000);
        watch.stop();
        float seconds = watch.getElapsed();
        assertTrue(seconds >= 120 && seconds < 121);
        assertEquals(2f, watch.getElapsedIn(TimeUnit.MINUTES), 0.01f);
        assertEquals(120_000f, watch.getElapsedIn(null), 1000f);
        watch.start(System.currentTimeMillis() - 60_000);
        assertTrue(watch.getElapsedTime() >= 180);
    }

    @Test
    public void hexDigestNeedsItsHiddenAlgorithm() {
        // the algorithm's name is hidden: with the stand-in hider it is "", which no provider has
        assertThrows(IllegalStateException.class, () -> HexDigest.digestToHex(new byte[] {1, 2}));
    }

    @Test
    public void kotlinVersionIsReported() {
        assertEquals(kotlin.KotlinVersion.CURRENT.toString(), KotlinVersions.getKotlinVersion());
    }

    @Test
    public void releasedThrows() {
        Releasable releasable = Releasable.create();
        releasable.throwIfReleased();
        releasable.setReleased(true);
        assertThrows(IllegalStateException.class, releasable::throwIfReleased);
    }

    @Test
    public void fileUtilsWriteReadAndReplace() throws Exception {
        File file = new File(tmp.getRoot(), "a/b/data.bin");
        assertTrue(FileUtils.writeBytes("first".getBytes(StandardCharsets.UTF_8), file.getPath()));
        assertTrue(FileUtils.writeBytes("second".getBytes(StandardCharsets.UTF_8), file.getPath()));
        assertEquals("second", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        assertEquals("second", FileUtils.readStream(new ByteArrayInputStream("second".getBytes(StandardCharsets.UTF_8)), "UTF-8"));
        assertNull(FileUtils.readFile(new File(tmp.getRoot(), "missing").getPath()));
        assertFalse(FileUtils.writeString("", file.getPath()));
    }

    @Test
    public void threadPoolRunsTasksAndRejectsBadSizes() throws Exception {
        assertNull(ThreadPoolManager.createPool("bad", 2, 1, 0, TimeUnit.SECONDS, false, null));
        ThreadPoolManager pool = ThreadPoolManager.createPool("work", 1, 2, 1, TimeUnit.SECONDS, false, null);
        CountDownLatch ran = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            pool.execute(ran::countDown);
        }
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }
}
