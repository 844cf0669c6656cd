package elrolix.pfc.galois;

/**Exception for Galois Field library. It extends {@link Exception} class
 * with an error code.
 */
public class GFException extends Exception {
	private static final long serialVersionUID = 203658912560324698L;
	/**
	 * Codes are plain int constants passed to the constructors and returned by code(). The
	 * constructors never check them, so any int value can be stored.
	 */
	public static final int
	/**Constant for object construction errors.
	 */
	CONSTRUCTION = 1,
	/**Constant for elements that do not belong to the field errors.
	 */
	OUTOFFIELD = 2,
	/**Constant for operations between objects from different fields
	 * errors.
	 */
	DIFFIELD = 3,
	/**Constant for passing a non primitive element as parameter errors.
	 */
	PRIMITITIVE = 4,
	/**Constant for passing a non irreducible polynomial as parameter errors.
	 */
	MODULOPOLY = 5,
	/**Constant for passing a non polynomial as parameter errors.
	 */
	POLYNOMIAL = 6,
	/**Constant for operations between objects of differents sizes errors.
	 */
	VECTOROP = 7,
	/**Constant for division errors.
	 */
	DIVIDE = 8,
	/**Constant for operations with matrices errors.
	 */
	MATRIXOP = 9,
	/**Constant for non deterministic decoding algorithms errors.
	 */
	INDETERMINATION = 10;
	/**
	 * Set once in each constructor and never changed afterwards.
	 */
	private int code;

	/**Exception constructor with message.
	 * 
	 * @param message The message with the error.
	 * @param code The error code.
	 */
	public GFException(String message, int code) {
		super(message);
		this.code = code;
	}

	/**Exception constructor with message.
	 * 
	 * @param message The message with the error.
	 * @param cause The encapsulated object.
	 * @param code The error code.
	 */
	public GFException(String message, int code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	/**Retrieves the exception description.
	 * 
	 * @return The string description the exception.
	 */
	public String toString() {
		// Only the message is shown; the error code and any cause are left out of this string.
		return "GFException: " + getMessage();
	}
	
	/**Gets the exception error code.
	 * 
	 * @return The integer representing the class error code.
	 */
	public int code() {
		return code;
	}
}
