package thirdParty.upnpLib.org.teleal.cling.registry;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. Nothing in this replacement throws it; the project catches it around Registry.addDevice.
 */

/**
 * A device the registry refuses.
 */
public class RegistrationException extends RuntimeException
{
}
