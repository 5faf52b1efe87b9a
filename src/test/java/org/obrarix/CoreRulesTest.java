package org.obrarix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.obrarix.items.roomdimmer.RoomDimmerData;
import org.obrarix.items.roomdimmer.RoomDimmerPreset;
import org.obrarix.modules.ModuleManager;
import org.obrarix.util.Base64Encoding;
import org.obrarix.util.FigureValidator;
import org.obrarix.util.RandomUtil;
import org.obrarix.util.SecurityUtil;
import org.obrarix.util.WireEncoding;

public class CoreRulesTest {
	static byte[] bytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	@Test
	void wireIntsKeepSignAndByteCount() {
		assertArrayEquals(bytes("H"), WireEncoding.encodeInt(0));
		assertArrayEquals(bytes("I"), WireEncoding.encodeInt(1));
		assertArrayEquals(bytes("M"), WireEncoding.encodeInt(-1));
		assertArrayEquals(bytes("PA"), WireEncoding.encodeInt(4));
		for (int value : new int[] { 3, 255, -4000, 1 << 20, Integer.MAX_VALUE, -Integer.MAX_VALUE }) {
			byte[] encoded = WireEncoding.encodeInt(value);
			byte[] followed = new byte[encoded.length + 1];
			System.arraycopy(encoded, 0, followed, 0, encoded.length);
			followed[encoded.length] = 'H';
			assertArrayEquals(new int[] { value, encoded.length }, WireEncoding.decodeInt(followed));
		}
	}

	@Test
	void base64IntsMostSignificantFirst() {
		assertArrayEquals(bytes("@A"), Base64Encoding.encodeInt(1, 2));
		assertArrayEquals(bytes("AA"), Base64Encoding.encodeInt(65, 2));
		assertEquals(4095, Base64Encoding.decodeInt(Base64Encoding.encodeInt(4095, 2)));
		assertEquals(100000, Base64Encoding.decodeInt(Base64Encoding.encodeInt(100000, 3)));
	}

	@Test
	void diceRollsStayWithinBothEnds() {
		boolean low = false, high = false;
		for (int x = 0; x < 1000; x++) {
			int roll = RandomUtil.getInt(1, 6);
			assertTrue(roll >= 1 && roll <= 6);
			low |= roll == 1;
			high |= roll == 6;
		}
		assertTrue(low && high);
	}

	@Test
	void figuresAndFilteredText() {
		assertTrue(FigureValidator.figureIsValid("hd-180-1.ch-210-66.lg-270-82"));
		assertFalse(FigureValidator.figureIsValid("ch-210-66.lg-270-82"));
		assertFalse(FigureValidator.figureIsValid("hd-180-1..ch-210"));
		assertEquals("hi there", SecurityUtil.filterStr("hi\u0002 there\u0001"));
	}

	@Test
	void moduleWhoseLoadFailsIsNotLoaded() {
		ModuleManager modules = new ModuleManager();
		assertFalse(modules.loadModule("org.obrarix.rooms.instances.ModRollers"));
		assertFalse(modules.loadModule("org.obrarix.util.RandomUtil"));
		assertTrue(modules.getLoadedModules().isEmpty());
		modules.unloadModules();
	}

	@Test
	void defaultDimmerHasACurrentPreset() {
		assertEquals(RoomDimmerPreset.DEFAULT_COLOR, RoomDimmerData.getDefaultData().getCurrentPreset().color);
	}
}
