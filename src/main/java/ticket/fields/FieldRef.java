/*
 * Immutable index and type code pair; descriptor() looks the type code up in TicketFields and
 * returns null when no FieldCode id matches.
 */
package ticket.fields;

import descriptors.Descriptor;

public class FieldRef {

	private final int index;
	private final int typeCode;

	public FieldRef(int index, int typeCode) {
		this.index = index;
		this.typeCode = typeCode;
	}

	public Descriptor descriptor() {
		return TicketFields.descriptorFor(typeCode);
	}

	public int getTypeCode() {
		return typeCode;
	}

	public int getIndex() {
		return index;
	}

}
