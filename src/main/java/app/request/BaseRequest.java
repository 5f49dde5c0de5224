/*
 * Abstract subclass of RequestCommonDT that adds nothing. MchRequest extends it.
 */
package app.request;

import com.bratavik.ws.datatransfer.RequestCommonDT;

public abstract class BaseRequest extends RequestCommonDT
{
}
