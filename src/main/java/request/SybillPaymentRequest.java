/*
 * A Serializable type that declares no fields or methods beyond serialVersionUID.
 */
package request;

import java.io.Serializable;

public class SybillPaymentRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
