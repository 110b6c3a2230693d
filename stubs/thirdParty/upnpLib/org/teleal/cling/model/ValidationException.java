package thirdParty.upnpLib.org.teleal.cling.model;

import java.util.List;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name.
 */

/**
 * A device description that was read but lacks what a device must have.
 */
public class ValidationException extends Exception
{
	private final List<ValidationError> errors;

	public ValidationException(String message, List<ValidationError> errors)
	{
		super(message + ": " + errors);
		this.errors = errors;
	}

	public List<ValidationError> getErrors()
	{
		return errors;
	}
}
