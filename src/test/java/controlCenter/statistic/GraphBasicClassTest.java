package controlCenter.statistic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import controlCenter.ProgramFixture;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The traffic an AP's and a VAP's statistic line is drawn from, as a traffic trap gives it:
 * "sent,received,total" bytes for the AP and for each of the 8 VAPs of a radio.
 */
class GraphBasicClassTest {
	@BeforeAll
	static void start() {
		ProgramFixture.start();
	}

	@Test
	void trafficChangeCountsSentAndReceivedBytes() {
		GraphBasicClass ap = new GraphBasicClass();
		ap.updateAllTrafficData(new String[] { "1000", "400", "1400" }, vaps("1000", "400", "1400"), vaps("10", "4", "14"));
		// The first fetches set the baseline, and later ones count from it.
		ap.fetchTrafficChange();
		ap.fetchVAPTrafficChange(0);
		ap.fetchVAPTrafficChange(8);

		ap.updateAllTrafficData(new String[] { "3000", "1400", "4400" }, vaps("3000", "1400", "4400"), vaps("30", "14", "44"));
		// Sent plus received grow by (3000 - 1000) + (1400 - 400) = 3000.
		assertEquals(3000, ap.fetchTrafficChange());
		assertEquals(3000, ap.fetchVAPTrafficChange(0));
		// Index 8 reads the first entry of the second array: (30 - 10) + (14 - 4) = 30.
		assertEquals(30, ap.fetchVAPTrafficChange(8));
	}

	private static String[][] vaps(String... first) {
		String[][] vaps = new String[8][];
		// Every slot shares one array, which is only read.
		Arrays.fill(vaps, new String[] { "0", "0", "0" });
		vaps[0] = first;
		return vaps;
	}
}
