/*
 * Marks a type as carrying one byte code, read through getCode.
 */
package ticket.fields;

public interface ByteCoded {

	byte getCode();

}
