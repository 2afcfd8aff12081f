/*
 * Checked exception raised when building a DOM fails; its four constructors forward message and
 * cause to Exception.
 */
package data.xml;

public class DOMCreationFailureException extends Exception
{

	public DOMCreationFailureException()
	{
		super();
	}
	
	public DOMCreationFailureException(String message)
	{
		super(message);
	}

	public DOMCreationFailureException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public DOMCreationFailureException(Throwable cause)
	{
		super(cause);
	}


}
