/*
 * Resolves an integer index to a FieldRef through a single lookup method.
 */
package ticket.fields;

public interface FieldLookup {

	public FieldRef lookup(int index);

}
