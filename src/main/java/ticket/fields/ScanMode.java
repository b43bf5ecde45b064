package ticket.fields;

/**
 * A device that a user ticket can be scanned on: a unit-with-scanner (headed) or a scan-server (headless).
 */
public enum ScanMode implements ByteCoded {

	/**
	 * The codes are given explicitly, so reordering the constants does not change their byte
	 * values, unlike ordinal().
	 */
	UNIT_WITH_SCANNER((byte)0),
	HEADLESS_SCAN_SERVER((byte)1)
	;

	private final byte codeValue;

	ScanMode(byte code) {
		codeValue = code;
	}

	@Override
	public byte getCode() {
		return codeValue;
	}
}
