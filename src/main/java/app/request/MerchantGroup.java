package app.request;

/**
 * A merchant group of the QR payment screen, as MCH/get-data lists it; the spinner shows its name.
 */
public class MerchantGroup extends AbstractAccountInfo {
	private static final long serialVersionUID = 1L;
	private final String code;
	private final String name;

	public MerchantGroup(String code, String name) {
		this.code = code;
		this.name = name;
	}

	@Override
	public String getCode() {
		return code;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
