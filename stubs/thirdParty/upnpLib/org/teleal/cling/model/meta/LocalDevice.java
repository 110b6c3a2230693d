package thirdParty.upnpLib.org.teleal.cling.model.meta;

/*
 * Small replacement written for this project: stands in for the UPnP library's class of this
 * name. This replacement publishes no devices of its own; the type is here because the
 * project's registry listener names it.
 */

/**
 * A device published by this program.
 */
public abstract class LocalDevice extends Device
{
}
