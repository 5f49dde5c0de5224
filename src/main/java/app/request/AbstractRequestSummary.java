/*
 * Serializable base whose subclasses supply a code, name and description. Because toString is
 * redeclared abstract, each subclass must override it.
 */
package app.request;

import java.io.Serializable;

public abstract class AbstractRequestSummary implements Serializable{
	abstract public String getCode();
	
	abstract public String getName();
	
	abstract public String getDescription();
	
	@Override
	abstract public String toString();
}
