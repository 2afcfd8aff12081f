package data;

/* Exception levée par les chargeurs lorsqu'un point de vue ne peut être importé.
 */

public class ImportException extends Exception {

	// constructeur
	///////////////

	public ImportException(Throwable cause)
	{
		super(cause);
	}

}
