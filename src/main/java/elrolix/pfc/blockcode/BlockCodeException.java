/*
 * Pairs a message and an optional cause with an integer code naming the stage that failed, such as
 * construction, decoding or mapping; callers read it back through code().
 */
package elrolix.pfc.blockcode;

/** Exception class for block codes.
 @see elrolix.pfc.blockcode.BlockCode*/
public class BlockCodeException extends Exception {

  private static final long serialVersionUID = 967453618636541256L ;

  private int code ;
  
  /**
   * Stage codes run from 0 to 4; the constructors store any int without checking this range.
   */
  public static final int CONSTRUCTION = 0 ;
  public static final int ENCODE       = 1 ;
  public static final int DECODE       = 2 ;
  public static final int MAP          = 3 ;
  public static final int UNMAP        = 4 ;
  

  public BlockCodeException(String message, int code) {
  	super(message);
  	this.code = code ;
  }
  
  public BlockCodeException(String message, int code, Throwable cause) {
  	super(message, cause);
  	this.code = code ;
  }

  /**
   * Prints only the message, not the cause or the code.
   */
  public String toString() { return "BlockCodeException: " + getMessage() ; }

  public int code() {
  	return code;
  }
}
