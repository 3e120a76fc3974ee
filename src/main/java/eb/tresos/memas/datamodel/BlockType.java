/*
 * Enum of block kinds, where NONE stands apart from the FEE_BLOCK and EA_BLOCK kinds.
 */
package eb.tresos.memas.datamodel;

public enum BlockType {
	NONE, FEE_BLOCK, EA_BLOCK
}
