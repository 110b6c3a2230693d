/*
 * Round-trips proposal files in a temp folder through ProposalParser. setROMID and updateData fill
 * named blocks, exportFile writes them, and a new parser on the same path reads them back, either
 * with parseWithoutCache or with clear followed by parser. Each stored line holds the OID, a
 * one-letter tag and the value, and get(block, n) returns the settings of one row of a block.
 */
package controlCenter.proposal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import zalvoVel.enumDef.SNMPSetting.APSetting;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A proposal saved and read back through ProposalParser, as the Proposal page does it.
 */
class ProposalParserTest {
	@TempDir
	Path folder;

	@Test
	void savedProposalIsReadBackPerBlockAndWlanRow() {
		String path = folder.resolve("office.proposal").toString();
		ProposalParser saved = new ProposalParser(path);
		saved.setROMID("DDC6E3710001");
		// The key is the OID, and the stored line repeats it before the value; get(block) later
		// returns that whole line.
		saved.updateData("LAN", "12823.3.3.9.2.2.1.1.0", "12823.3.3.9.2.2.1.1.0 a 192.168.100.20");
		saved.updateData("Wireless_24", "12823.3.3.9.2.3.1.4.1.4.1", "12823.3.3.9.2.3.1.4.1.4.1 s Office Net");
		saved.updateData("Wireless_24", "12823.3.3.9.2.3.1.4.1.4.2", "12823.3.3.9.2.3.1.4.1.4.2 s Guests");
		saved.exportFile();

		ProposalParser loaded = new ProposalParser(path);
		// parseWithoutCache returns true on success and fills the ROMID from the file.
		assertTrue(loaded.parseWithoutCache());
		assertEquals("DDC6E3710001", loaded.getROMID());

		// Row 0 of the LAN block holds its one setting, matched back to the BasicLanIpAddress
		// constant with the value attached.
		ArrayList<APSetting> lan = loaded.get(loaded.LAN, 0);
		assertEquals(1, lan.size());
		assertEquals(APSetting.BasicLanIpAddress, lan.get(0));
		assertEquals("192.168.100.20", lan.get(0).getValue());

		// Row 2 holds only the entry whose OID ends in .2, and getNumber reports that row as "2".
		ArrayList<APSetting> second = loaded.get(loaded.WIRELESS24, 2);
		assertEquals(1, second.size());
		assertEquals(APSetting.BasicAP1NetworkIdSsid, second.get(0));
		assertEquals("Guests", second.get(0).getValue());
		assertEquals("2", second.get(0).getNumber());

		// A value with a space is kept whole when it is read for a page.
		assertEquals("Office Net", loaded.get(loaded.WIRELESS24, 1).get(0).getValue());
		// Nothing was saved under WIRELESS50, so its row 1 is empty.
		assertTrue(loaded.get(loaded.WIRELESS50, 1).isEmpty());
	}

	@Test
	void cacheIsWrittenAgainAfterClear() {
		String path = folder.resolve("lobby.proposal").toString();
		ProposalParser saved = new ProposalParser(path);
		saved.setROMID("DDC6E3710001");
		saved.updateData("LAN", "12823.3.3.9.2.2.1.1.0", "12823.3.3.9.2.2.1.1.0 a 192.168.100.30");
		saved.exportFile();

		// as a proposal is sent to an AP: its blocks go through the cache folder
		ProposalParser sent = new ProposalParser(path);
		// After clear, parser must write the blocks to the cache again, so get(LAN) returns the
		// line exactly as saved.
		sent.clear();
		sent.parser();
		assertEquals("12823.3.3.9.2.2.1.1.0 a 192.168.100.30", sent.get(sent.LAN).get("12823.3.3.9.2.2.1.1.0"));
	}

	@Test
	void fileWithoutRomIdIsRefused() throws Exception {
		File file = folder.resolve("broken.proposal").toFile();
		Files.write(file.toPath(), "LAN\n12823.3.3.9.2.2.1.1.0 a 192.168.100.20\n".getBytes());
		ProposalParser parser = new ProposalParser(file);
		// A file with no ROMID is refused: parseWithoutCache returns false and getROMID stays
		// null.
		assertFalse(parser.parseWithoutCache());
		assertNull(parser.getROMID());
	}
}
