package elrolix.pfc.blockcode.reedsolomon.koettervardy;

/**
 * Exception raised when an invalid operation is tryed during the Koetter-Vardy
 * decoding process.
 */
public class KoetterVardyException extends Exception{

	/**
	 * Fixed serial version, so serialized instances stay readable as long as the fields do not
	 * change.
	 */
	private static final long serialVersionUID = 763065635541237332L;

	/**
   * The exception occured in the error cardinality matrix
   * construction.
   */
  public static final int RELIABILITY_MATRIX = 2;

  /**
   * The exception occured in the multiplicity matrix construction.
   */
  public static final int MULTIPLICITY_MATRIX = 3;

  /**
   * The exception occured in the evaluation polynomial computation.
   */
  public static final int INTERPOLATION = 4;

  /**
   * The exception occured in the bivariate polynomial factorization.
   */
  public static final int FACTORIZATION = 5;

  /**
   * Decoding stage that raised the exception. It is set only in the constructors and never checked
   * against the stage constants, so any int passes through as given.
   */
  private int code;

  /**
   * Constructor with specific exception code.
   * 
   * @param s
   *          String associated with the exception.
   * @param code
   *          One of the following exception codes: <TABLE>
   *          <TR>
   *          <TD>RELIABILITY_MATRIX</TD>
   *          <TD>The exception occured in the error cardinality matrix
   *          construction or alter.</TD>
   *          </TR>
   *          <TR>
   *          <TD>MULTIPLICITY_MATRIX</TD>
   *          <TD>The exception occured in the multiplicity matrix construction
   *          or alter.</TD>
   *          </TR>
   *          <TR>
   *          <TD>INTERPOLATION</TD>
   *          <TD>The exception occured in the evaluation polynomial
   *          computation.</TD>
   *          </TR>
   *          <TR>
   *          <TD>FACTORIZATION</TD>
   *          <TD>The exception occured in the bivariate polynomial
   *          factorization.</TD>
   *          </TR>
   *          </TABLE>
   * @see #code()
   */
  public KoetterVardyException(String s, int code) {
    super(s);
    // The stage is kept apart from the message so callers can branch on it without parsing text.
    this.code = code;
  }

  /**
   * Constructor with an exception associated.
   * 
   * @param s
   *          String associated with the exception.
   * @param code
   *          One of the following exception codes: <TABLE>
   *          <TR>
   *          <TD>RELIABILITY_MATRIX</TD>
   *          <TD>The exception occured in the error cardinality matrix
   *          construction or alter.</TD>
   *          </TR>
   *          <TR>
   *          <TD>MULTIPLICITY_MATRIX</TD>
   *          <TD>The exception occured in the multiplicity matrix construction
   *          or alter.</TD>
   *          </TR>
   *          <TR>
   *          <TD>INTERPOLATION</TD>
   *          <TD>The exception occured in the evaluation polynomial
   *          computation.</TD>
   *          </TR>
   *          <TR>
   *          <TD>FACTORIZATION</TD>
   *          <TD>The exception occured in the bivariate polynomial
   *          factorization.</TD>
   *          </TR>
   *          </TABLE>
   * @param cause
   *          Exception associated with this exception.
   * @see #code()
   */
  public KoetterVardyException(String s, int code, Throwable cause) {
    // Passing the cause to the superclass chains its stack trace into this one.
    super(s, cause);
    this.code = code;
  }

  /**
   * To string method. Returns a string representation of the object.
   * 
   * @return The representation of this exception.
   */
  public String toString() {
    // Only the message is shown here. Read the stage and the cause through code() and getCause().
    return "KoetterVardyException: " + getMessage();
  }

  /**
   * Returns the expception code.
   * 
   * @return One of the following exception codes: <TABLE>
   *         <TR>
   *         <TD>RELIABILITY_MATRIX</TD>
   *         <TD>The exception occured in the error cardinality matrix
   *         construction or alter.</TD>
   *         </TR>
   *         <TR>
   *         <TD>MULTIPLICITY_MATRIX</TD>
   *         <TD>The exception occured in the multiplicity matrix construction
   *         or alter.</TD>
   *         </TR>
   *         <TR>
   *         <TD>INTERPOLATION</TD>
   *         <TD>The exception occured in the evaluation polynomial
   *         computation.</TD>
   *         </TR>
   *         <TR>
   *         <TD>FACTORIZATION</TD>
   *         <TD>The exception occured in the bivariate polynomial
   *         factorization.</TD>
   *         </TR>
   *         </TABLE>
   */
  public int code() {
    // Returns the value given at construction, which may lie outside the four constants.
    return code;
  }

}
