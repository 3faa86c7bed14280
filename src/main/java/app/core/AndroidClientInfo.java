/*
 * Immutable value holding twelve nullable fields that describe a client device and app build,
 * created only through the nested Builder. Getters return the stored values unchanged. equals
 * reads the other object through the ClientIdentity getters, while hashCode mixes only this
 * object's own fields.
 */
package app.core;

import androidx.annotation.Nullable;

final class AndroidClientInfo extends ClientIdentity {
	
	@Nullable
	@Override
	public Integer getSdkVersion() {
		return sdkVersion;
	}
	
	@Nullable
	@Override
	public String getModel() {
		return model;
	}
	
	@Nullable
	@Override
	public String getHardware() {
		return hardware;
	}
	
	@Nullable
	@Override
	public String getDevice() {
		return device;
	}
	
	@Nullable
	@Override
	public String getProduct() {
		return product;
	}
	
	@Nullable
	@Override
	public String getOsBuild() {
		return osBuild;
	}
	
	@Nullable
	@Override
	public String getManufacturer() {
		return manufacturer;
	}
	
	@Nullable
	@Override
	public String getFingerprint() {
		return fingerprint;
	}
	
	@Nullable
	@Override
	public String getLocale() {
		return locale;
	}
	
	@Nullable
	@Override
	public String getCountry() {
		return country;
	}
	
	@Nullable
	@Override
	public String getMccMnc() {
		return mccMnc;
	}
	
	@Nullable
	@Override
	public String getApplicationBuild() {
		return applicationBuild;
	}
	
	@Override
	public String toString() {
		// A null field is printed as the text null.
		return "AndroidClientInfo{" +
				"sdkVersion=" + sdkVersion +
				", model=" + model +
				", hardware=" + hardware +
				", device=" + device +
				", product=" + product +
				", osBuild=" + osBuild +
				", manufacturer=" + manufacturer +
				", fingerprint=" + fingerprint +
				", locale=" + locale +
				", country=" + country +
				", mccMnc=" + mccMnc +
				", applicationBuild=" + applicationBuild +
				"}";
	}
	
	@Override
	public boolean equals(Object o) {
		// Same reference returns true at once, without reading any field.
		if (o == this) {
			return true;
		}
		// Accepts any ClientIdentity and reads the other side through its getters, so another
		// ClientIdentity type with the same values compares equal. A null field matches only a null
		// value on the other side.
		if (o instanceof ClientIdentity) {
			ClientIdentity that = (ClientIdentity) o;
			return (this.sdkVersion == null ? that.getSdkVersion() == null : this.sdkVersion.equals(that.getSdkVersion()))
					&& (this.model == null ? that.getModel() == null : this.model.equals(that.getModel()))
					&& (this.hardware == null ? that.getHardware() == null : this.hardware.equals(that.getHardware()))
					&& (this.device == null ? that.getDevice() == null : this.device.equals(that.getDevice()))
					&& (this.product == null ? that.getProduct() == null : this.product.equals(that.getProduct()))
					&& (this.osBuild == null ? that.getOsBuild() == null : this.osBuild.equals(that.getOsBuild()))
					&& (this.manufacturer == null ? that.getManufacturer() == null : this.manufacturer.equals(that.getManufacturer()))
					&& (this.fingerprint == null ? that.getFingerprint() == null : this.fingerprint.equals(that.getFingerprint()))
					&& (this.locale == null ? that.getLocale() == null : this.locale.equals(that.getLocale()))
					&& (this.country == null ? that.getCountry() == null : this.country.equals(that.getCountry()))
					&& (this.mccMnc == null ? that.getMccMnc() == null : this.mccMnc.equals(that.getMccMnc()))
					&& (this.applicationBuild == null ? that.getApplicationBuild() == null : this.applicationBuild.equals(that.getApplicationBuild()));
		}
		// Reached for null and for any object that is not a ClientIdentity.
		return false;
	}
	
	@Override
	public int hashCode() {
		// Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash, with null
		// counting as 0, so field order changes the result. With every field null the result is
		// 1000003 to the twelfth power, wrapped to an int.
		int h$ = 1;
		h$ *= 1000003;
		h$ ^= (sdkVersion == null) ? 0 : sdkVersion.hashCode();
		h$ *= 1000003;
		h$ ^= (model == null) ? 0 : model.hashCode();
		h$ *= 1000003;
		h$ ^= (hardware == null) ? 0 : hardware.hashCode();
		h$ *= 1000003;
		h$ ^= (device == null) ? 0 : device.hashCode();
		h$ *= 1000003;
		h$ ^= (product == null) ? 0 : product.hashCode();
		h$ *= 1000003;
		h$ ^= (osBuild == null) ? 0 : osBuild.hashCode();
		h$ *= 1000003;
		h$ ^= (manufacturer == null) ? 0 : manufacturer.hashCode();
		h$ *= 1000003;
		h$ ^= (fingerprint == null) ? 0 : fingerprint.hashCode();
		h$ *= 1000003;
		h$ ^= (locale == null) ? 0 : locale.hashCode();
		h$ *= 1000003;
		h$ ^= (country == null) ? 0 : country.hashCode();
		h$ *= 1000003;
		h$ ^= (mccMnc == null) ? 0 : mccMnc.hashCode();
		h$ *= 1000003;
		h$ ^= (applicationBuild == null) ? 0 : applicationBuild.hashCode();
		return h$;
	}
	
	/**
	 * All twelve fields are final and set once by the private constructor.
	 */
	private final Integer sdkVersion;
	private final String model;
	private final String hardware;
	private final String device;
	private final String product;
	private final String osBuild;
	private final String manufacturer;
	private final String fingerprint;
	private final String locale;
	private final String country;
	private final String mccMnc;
	private final String applicationBuild;
	
	/**
	 * Private, so new instances come only from Builder.build.
	 */
	private AndroidClientInfo(
			@Nullable Integer sdkVersion,
			@Nullable String model,
			@Nullable String hardware,
			@Nullable String device,
			@Nullable String product,
			@Nullable String osBuild,
			@Nullable String manufacturer,
			@Nullable String fingerprint,
			@Nullable String locale,
			@Nullable String country,
			@Nullable String mccMnc,
			@Nullable String applicationBuild) {
		this.sdkVersion = sdkVersion;
		this.model = model;
		this.hardware = hardware;
		this.device = device;
		this.product = product;
		this.osBuild = osBuild;
		this.manufacturer = manufacturer;
		this.fingerprint = fingerprint;
		this.locale = locale;
		this.country = country;
		this.mccMnc = mccMnc;
		this.applicationBuild = applicationBuild;
	}
	
	/**
	 * Mutable companion that gathers values before building. Fields never set stay null. Each
	 * setter returns the same builder, so calls can be chained.
	 */
	static final class Builder extends ClientIdentity.Builder {
		private Integer sdkVersion;
		private String model;
		private String hardware;
		private String device;
		private String product;
		private String osBuild;
		private String manufacturer;
		private String fingerprint;
		private String locale;
		private String country;
		private String mccMnc;
		private String applicationBuild;
		
		@Override
		public ClientIdentity.Builder setSdkVersion(@Nullable Integer sdkVersion) {
			this.sdkVersion = sdkVersion;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setModel(@Nullable String model) {
			this.model = model;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setHardware(@Nullable String hardware) {
			this.hardware = hardware;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setDevice(@Nullable String device) {
			this.device = device;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setProduct(@Nullable String product) {
			this.product = product;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setOsBuild(@Nullable String osBuild) {
			this.osBuild = osBuild;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setManufacturer(@Nullable String manufacturer) {
			this.manufacturer = manufacturer;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setFingerprint(@Nullable String fingerprint) {
			this.fingerprint = fingerprint;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setLocale(@Nullable String locale) {
			this.locale = locale;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setCountry(@Nullable String country) {
			this.country = country;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setMccMnc(@Nullable String mccMnc) {
			this.mccMnc = mccMnc;
			return this;
		}
		
		@Override
		public ClientIdentity.Builder setApplicationBuild(@Nullable String applicationBuild) {
			this.applicationBuild = applicationBuild;
			return this;
		}
		
		@Override
		public ClientIdentity build() {
			// Each call creates a new instance from the builder's current values, so later setter
			// calls do not change instances already built.
			return new AndroidClientInfo(
					this.sdkVersion,
					this.model,
					this.hardware,
					this.device,
					this.product,
					this.osBuild,
					this.manufacturer,
					this.fingerprint,
					this.locale,
					this.country,
					this.mccMnc,
					this.applicationBuild);
		}
	}
}
