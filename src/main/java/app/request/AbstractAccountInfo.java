/*
 * Serializable base type whose subclasses supply an account code and name.
 */
package app.request;

import java.io.Serializable;

public abstract class AbstractAccountInfo implements Serializable{
	abstract public String getCode();
	
	abstract public String getName();
}
