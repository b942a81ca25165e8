/*
 * Pairs an identifier with an energy total. Equality and hashing use only uuid, while ordering
 * uses only energy.
 */
package ec.mobil.wortundbildverlag.de.ernahrungscoach.utils;

import android.support.annotation.NonNull;

public class UuidEnergyPair implements Comparable<UuidEnergyPair> {
	public final String uuid;
	public long energy;


	public UuidEnergyPair(String uuid) {
		this.uuid = uuid;
	}

	public void setEnergy(long totalEnergy) {
		this.energy = totalEnergy;
	}

	@Override
	public boolean equals(Object o) {
		return (o instanceof UuidEnergyPair) ? uuid.equals(((UuidEnergyPair) o).uuid) : super.equals(o);
	}

	@Override
	public int hashCode() {
		return uuid.hashCode();
	}

	@Override
	public int compareTo(@NonNull UuidEnergyPair another) {
		// Compares by energy ascending, so two pairs with different uuids can compare as 0 while
		// not being equal.
		return Long.valueOf(energy).compareTo(another.energy);
	}
}
