/*
 * Shared string constants; interface fields are implicitly public static final, so implementing
 * classes can use them unqualified.
 */
package eb.tresos.memas.datamodel;

public interface IMemAsWizardConstants {

	String NV_M = "NvM";
	String FLS = "Fls";
	String FEE = "Fee";
	String EEP = "Eep";
	String EA ="Ea";
	String FAFEE = "FaFee";
}
