package org.obrarix.items.roomdimmer;

import java.util.regex.Pattern;

public class RoomDimmerData {
	private static final char		STORAGE_DELIMITER = '|';
	
	public int						itemId;
	public boolean					enabled;
	public int						currentPreset;
	public RoomDimmerPreset[]		presets;

	
	public RoomDimmerPreset getCurrentPreset() {
		// currentPreset is 1-based, so 1 selects presets[0].
		return presets[currentPreset-1];
	}
	
	
	/**
	 * Returns the Sprite custom data corresponding to this room dimmer item.
	 * @return valid Sprite custom data.
	 */
	public String getCustomData() {
		// Fields are enabled, current preset, preset count, then color, intensity and
		// backgroundOnly for each preset. There is no trailing delimiter. For example:
		// "1|2|2|#000000|0|0|#0053F7|80|1".
		StringBuilder sb = new StringBuilder();
		
		sb.append(enabled ? '1' : '0');
		sb.append(STORAGE_DELIMITER);
		sb.append(currentPreset);
		sb.append(STORAGE_DELIMITER);
		sb.append(presets.length);
		sb.append(STORAGE_DELIMITER);
		for (int x=0;x<presets.length;x++) {
			sb.append(presets[x].color);
			sb.append(STORAGE_DELIMITER);
			sb.append(presets[x].intensity);
			sb.append(STORAGE_DELIMITER);
			sb.append(presets[x].backgroundOnly ? '1' : '0');
			if (x < presets.length-1)
				sb.append(STORAGE_DELIMITER);
		}
		
		return sb.toString();
	}
	
	
	/**
	 * Parses a RoomDimmerData object from the given custom data.
	 * @param customData data as used by Sprite in non-JSON format.
	 * @return valid RoomDimmerData object.
	 */
	public static RoomDimmerData parse(String customData) {
		String[] bits = customData.split(Pattern.quote(String.valueOf(STORAGE_DELIMITER)));
		int n = 0;
		
		RoomDimmerData data = new RoomDimmerData();
		data.enabled = bits[n++].equals("1");
		data.currentPreset = Integer.parseInt(bits[n++]);
		// The count field sizes the array, and each preset then uses three fields. Too few fields
		// throw ArrayIndexOutOfBoundsException, and non-numeric numbers throw
		// NumberFormatException. itemId is not set here and stays 0.
		data.presets = new RoomDimmerPreset[Integer.parseInt(bits[n++])];
		for (int x=0;x<data.presets.length;x++) {
			data.presets[x] = new RoomDimmerPreset();
			data.presets[x].color = bits[n++];
			data.presets[x].intensity = Integer.parseInt(bits[n++]);
			data.presets[x].backgroundOnly = bits[n++].equals("1");
		}
		return data;
	}
	
	
	/**
	 * Returns a RoomDimmerData object with default values.
	 * @return valid RoomDimmerData object.
	 */
	public static RoomDimmerData getDefaultData() {
		// The default has three presets, all using DEFAULT_COLOR with intensity 0, and the dimmer
		// is disabled.
		RoomDimmerData data = new RoomDimmerData();
		
		data.enabled = false;
		data.currentPreset = 1;
		data.presets = new RoomDimmerPreset[3];
		for (int x=0;x<data.presets.length;x++) {
			data.presets[x] = new RoomDimmerPreset();
			data.presets[x].color = RoomDimmerPreset.DEFAULT_COLOR;
			data.presets[x].intensity = 0;
			data.presets[x].backgroundOnly = false;
		}
		return data;
	}
}
