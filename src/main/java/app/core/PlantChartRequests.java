/*
 * Serves plant chart and totals data parsed by JsonParser rather than fetched by the call objects
 * themselves. Every method that returns a call object returns an anonymous PlantCallback. Its
 * enqueue reads one entry, wraps the entry with retrofit2.Response.success and passes it straight
 * to callback.onResponse on the calling thread. Entries are looked up by plant id and the
 * "default" key (readPlantList, readPlantObject) or by entry name alone (readList, readObject).
 * The execute methods read nothing and return empty lists, one-element lists or
 * default-constructed objects. For range charts, more than seven days selects a month entry
 * instead of a week entry; the force flags never change the result.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SelfConsumptionChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.SunData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserPhotovoltaicPlant;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.UserSelfConsumptionPlant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PlantChartRequests implements SunMonitorApi {

	/*************************************************************************************************
	 ****************************** WEEK OR MONTH CHARTS GOES BELOW *********************************
	 *************************************************************************************************/
	@Override
	public ApiCall<List<SelfConsumptionChartData>> getDailySamplesGroupedByDate(final int plantId, String startDate, String endDate, boolean force) {

		String typeEntry;
		// More than seven days between startDate and endDate gives the month chart entry, so a
		// range that DateUtils counts as exactly 7 days still selects the week chart.
		if (DateUtils.daysBetween(startDate, endDate) > 7) {
			typeEntry = "plant/charts/monthVertical";
		}
		else {
			typeEntry = "plant/charts/weekVertical";
		}

		// Captured by the anonymous callback, so the entry is fixed when the call object is built
		// rather than each time enqueue runs.
		final String typeEntryConst = typeEntry;

		return new PlantCallback<List<SelfConsumptionChartData>>() {

			@Override
			public void enqueue(ApiCallback<List<SelfConsumptionChartData>> callback) {

				retrofit2.Response<List<SelfConsumptionChartData>> response;

				List<SelfConsumptionChartData> samplesList = null;

				// Reads a list for this plant: the int id is passed as text, so plant 12 looks up
				// "12" under the "default" key in the chosen entry.
				samplesList = (new JsonParser<SelfConsumptionChartData>()).readPlantList(SelfConsumptionChartData.class, String.valueOf(plantId), "default", typeEntryConst);


				// Always a success response (HTTP 200 in retrofit2) whatever the parser produced;
				// onResponse is the only callback method this class calls.
				response = retrofit2.Response.success(samplesList);

				// Called directly on the caller's thread, so the callback has already run when
				// enqueue returns.
				callback.onResponse(this, response);
			}

			@Override
			public retrofit2.Response<List<SelfConsumptionChartData>> execute() {
				// Reads no entry: the synchronous path returns one default-constructed sample, so
				// it carries none of the entry's data.
				List<SelfConsumptionChartData> responseMoc = new ArrayList<SelfConsumptionChartData>();

				SelfConsumptionChartData sample = new SelfConsumptionChartData();

				responseMoc.add(sample);

				retrofit2.Response<List<SelfConsumptionChartData>> response = retrofit2.Response.success(responseMoc);
				return response;
			}

		};
	}


	@Override
	public ApiCall<List<SelfConsumptionChartData>> getSamplesGroupedByInterval(final int plantId, String startDate, final int resolution, boolean force) {

		return new PlantCallback<List<SelfConsumptionChartData>>() {

			@Override
			public retrofit2.Response<List<SelfConsumptionChartData>> execute() {

				// startDate and resolution are not consulted on either path; this list is
				// immutable, unlike the ArrayList bodies of the other execute methods.
				List<SelfConsumptionChartData> responseMoc = Collections.emptyList();

				retrofit2.Response<List<SelfConsumptionChartData>> response = retrofit2.Response.success(responseMoc);
				return response;
			}

			@Override
			public void enqueue(ApiCallback<List<SelfConsumptionChartData>> callback) {

				final retrofit2.Response<List<SelfConsumptionChartData>> response;

				List<SelfConsumptionChartData> samplesList = null;

				// Reads a single object from the horizontal entry, the same entry that
				// getDailyTotalByPlant and getDailyTotalByPlantRange read for this plant.
				SelfConsumptionChartData singleData = (new JsonParser<SelfConsumptionChartData>()).readPlantObject(SelfConsumptionChartData.class, String.valueOf(plantId), "default", "plant/charts/horizontal");


				// Wrapped so the list-typed callback gets exactly one element; singletonList is
				// immutable, so receivers cannot add or remove samples.
				samplesList = Collections.singletonList(singleData);

				response = retrofit2.Response.success(samplesList);


				callback.onResponse(this, response);
			}
		};
	}

	@Override
	public ApiCall<SelfConsumptionChartData> getDailyTotalByPlant(final int plantId, String date, boolean force) {

		return new PlantCallback<SelfConsumptionChartData>() {

			@Override
			public retrofit2.Response<SelfConsumptionChartData> execute() {

				// Reads nothing; the date argument is not used here or in enqueue.
				SelfConsumptionChartData sample = new SelfConsumptionChartData();
				retrofit2.Response<SelfConsumptionChartData> response = retrofit2.Response.success(sample);
				return response;
			}

			@Override
			public void enqueue(ApiCallback<SelfConsumptionChartData> callback) {

				retrofit2.Response<SelfConsumptionChartData> response;

				// Same entry as getSamplesGroupedByInterval, passed as the bare object rather than
				// inside a list.
				SelfConsumptionChartData sample = (new JsonParser<SelfConsumptionChartData>()).readPlantObject(SelfConsumptionChartData.class, String.valueOf(plantId), "default", "plant/charts/horizontal");

				response = retrofit2.Response.success(sample);

				callback.onResponse(this, response);
			}
		};
	}

	/*************************************************************************************************
	 ************************************* BAR CHART YEAR GOES BELOW  *******************************
	 *************************************************************************************************/
	@Override
	public ApiCall<List<SelfConsumptionChartData>> getDailySamplesRangeGroupedByMonth(final int plantId, final String startDate, final String endDate, boolean forceFetch) {

		return new PlantCallback<List<SelfConsumptionChartData>>() {

			@Override
			public retrofit2.Response<List<SelfConsumptionChartData>> execute() {

				// A one-element list of a default-constructed sample, as in
				// getDailySamplesGroupedByDate's execute.
				List<SelfConsumptionChartData> responseMoc = new ArrayList<>();
				SelfConsumptionChartData sample = new SelfConsumptionChartData();
				responseMoc.add(sample);

				retrofit2.Response<List<SelfConsumptionChartData>> response = retrofit2.Response.success(responseMoc);
				return response;
			}

			@Override
			public void enqueue(ApiCallback<List<SelfConsumptionChartData>> callback) {

				retrofit2.Response<List<SelfConsumptionChartData>> response;

				// startDate and endDate do not pick the entry: the year chart always comes from
				// "plant/charts/yearVertical" for this plant.
				List<SelfConsumptionChartData> samplesList = (new JsonParser<SelfConsumptionChartData>()).readPlantList(SelfConsumptionChartData.class, String.valueOf(plantId), "default", "plant/charts/yearVertical");

				response = retrofit2.Response.success(samplesList);


				callback.onResponse(this, response);
			}
		};
	}

	@Override
	public ApiCall<List<SelfConsumptionChartData>> getDailyTotalByPhase(int plantId, String date, boolean force) {
		// No call object is built: callers receive null and must check for it before calling
		// enqueue or execute.
		return null;
	}




	@Override
	public ApiCall<SelfConsumptionChartData> getDailyTotalByPlantRange(final int plantId, final String startDate, final String endDate, boolean force) {
		return new PlantCallback<SelfConsumptionChartData>() {

			@Override
			public retrofit2.Response<SelfConsumptionChartData> execute() {

				// Reads nothing; both dates are ignored on this path.
				SelfConsumptionChartData sample = new SelfConsumptionChartData();
				retrofit2.Response<SelfConsumptionChartData> response = retrofit2.Response.success(sample);
				return response;
			}

			@Override
			public void enqueue(ApiCallback<SelfConsumptionChartData> callback) {

				retrofit2.Response<SelfConsumptionChartData> response;

				// Same horizontal entry and plant key as getDailyTotalByPlant, so the range dates
				// do not change the result.
				SelfConsumptionChartData sample = (new JsonParser<SelfConsumptionChartData>()).readPlantObject(SelfConsumptionChartData.class, String.valueOf(plantId), "default", "plant/charts/horizontal");

				response = retrofit2.Response.success(sample);

				callback.onResponse(this, response);
			}
		};
	}



	@Override
	public ApiCall<List<PhotovoltaicChartData>> getDailySamplesRangeGroupedByDay(final int plantId, final String startDate,
		final String endDate, boolean force) {

		return new PlantCallback<List<PhotovoltaicChartData>>() {

			@Override
			public retrofit2.Response<List<PhotovoltaicChartData>> execute() {
				// Empty list; only enqueue reads data.
				List<PhotovoltaicChartData> samplesList = new ArrayList<>();
				retrofit2.Response<List<PhotovoltaicChartData>> response = retrofit2.Response.success(samplesList);
				return response;
			}

			@Override
			public void enqueue(ApiCallback<List<PhotovoltaicChartData>> callback) {

				String typeEntry;
				// Decided inside enqueue, unlike getDailySamplesGroupedByDate: more than seven
				// days gives "pvMonthBar", and 7 or fewer gives "pvWeekBar"; the dates are
				// captured as final parameters.
				if (DateUtils.daysBetween(startDate, endDate) > 7) {
					typeEntry = "plant/charts/pvMonthBar";
				}
				else {
					typeEntry = "plant/charts/pvWeekBar";
				}

				// readList is keyed by entry name only, so plantId has no effect on which samples
				// are returned.
				List<PhotovoltaicChartData> samplesList = new JsonParser<PhotovoltaicChartData>().readList(typeEntry, PhotovoltaicChartData.class);

				final retrofit2.Response<List<PhotovoltaicChartData>> response = retrofit2.Response.success(samplesList);
				callback.onResponse(this, response);
			}

		};
	}

	@Override public ApiCall<List<SelfConsumptionChartData>> getDailySamplesRange(int plantId, String startDate,
			String endDate, boolean force) {
		// Returns null; there is no call object to enqueue.
		return null;
	}



	@Override
	public ApiCall<List<SelfConsumptionChartData>> getDailyTotalByPhaseRange(int plantId, String startDate,
			String endDate, boolean force) {

		// Returns null, like getDailyTotalByPhase and getDailySamplesRange.
		return null;
	}

	@Override
	public ApiCall<List<PhotovoltaicChartData>> getMonthlySamplesRange(final int plantId, String startDate,
		String endDate, boolean force) {
		return new PlantCallback<List<PhotovoltaicChartData>>() {

			@Override
			public retrofit2.Response<List<PhotovoltaicChartData>> execute() {

				// Empty list; the date range is not used on either path.
				return retrofit2.Response.success(new ArrayList<PhotovoltaicChartData>());
			}

			@Override
			public void enqueue(ApiCallback<List<PhotovoltaicChartData>> callback) {

				final retrofit2.Response<List<PhotovoltaicChartData>> response;

				// Yearly bar data comes from one fixed entry and is not keyed by plant or dates.
				List<PhotovoltaicChartData> samplesList = (new JsonParser<PhotovoltaicChartData>()).readList( "plant/charts/pvYearBar", PhotovoltaicChartData.class);

				response = retrofit2.Response.success(samplesList);

				callback.onResponse(this, response);
			}
		};
	}


	@Override
	public ApiCall<List<PhotovoltaicIrradianceData>> getIrradianceSamplesByInterval(final int plantId, String startDate,
		final int resolution, boolean force) {

		return new PlantCallback<List<PhotovoltaicIrradianceData>>() {

			@Override
			public retrofit2.Response<List<PhotovoltaicIrradianceData>> execute() {

				// Empty list; startDate and resolution are not consulted.
				retrofit2.Response<List<PhotovoltaicIrradianceData>> response = retrofit2.Response.success(new ArrayList<PhotovoltaicIrradianceData>());
				return response;
			}

			@Override
			public void enqueue(ApiCallback<List<PhotovoltaicIrradianceData>> callback) {

				final retrofit2.Response<List<PhotovoltaicIrradianceData>> response;

				List<PhotovoltaicIrradianceData> samplesList = null;
				// Fixed irradiance entry keyed by name only; this replaces the null assigned just
				// above.
				samplesList = (new JsonParser<PhotovoltaicIrradianceData>()).readList("plant/charts/pvDailyIrradianceLine", PhotovoltaicIrradianceData.class);

				response = retrofit2.Response.success(samplesList);

				callback.onResponse(this, response);
			}
		};
	}

	@Override
	public ApiCall<List<PhotovoltaicChartData>> getPhotovoltaicSamplesByDate(final int plantId, final String startDate, boolean force) {
		return new PlantCallback<List<PhotovoltaicChartData>>() {

			@Override
			public retrofit2.Response<List<PhotovoltaicChartData>> execute() {

				// Empty list without reading any entry.
				return retrofit2.Response.success(new ArrayList<PhotovoltaicChartData>());
			}

			@Override
			public void enqueue(ApiCallback<List<PhotovoltaicChartData>> callback) {

				// Parsed first; each sample's timestamp is then overwritten below before delivery.
				List<PhotovoltaicChartData> samplesList = (new JsonParser<PhotovoltaicChartData>()).readList( "plant/charts/pvDailyLine", PhotovoltaicChartData.class);

				// startDate is read in yyyyMMdd form: an eight-digit year, month and day.
				Calendar calendar = DateUtils.parseCalendar(startDate, "yyyyMMdd");
				String format = "yyyy-MM-dd'T'HH:mm:ss";
				// Output text uses the yyyy-MM-dd'T'HH:mm:ss pattern in the default locale, taking
				// the time of day from whatever the parsed Calendar holds.
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
				String dateTime = simpleDateFormat.format(calendar.getTime());

				// every sample gets the requested day as its timestamp
				for (PhotovoltaicChartData samplesListItem : samplesList) {

					// Mutates the parsed objects in place; an empty list skips the loop and is
					// delivered empty.
					samplesListItem.setDateTime(dateTime);
				}

				callback.onResponse(this, retrofit2.Response.success(samplesList));
			}
		};
	}

	@Override
	public ApiCall<SunData> getSunData(final int plantId, String startDate, boolean force) {

		return new PlantCallback<SunData>() {

			@Override
			public retrofit2.Response<SunData> execute() {

				// A default-constructed SunData; nothing is read on this path.
				retrofit2.Response<SunData> response = retrofit2.Response.success(new SunData());
				return response;
			}

			@Override
			public void enqueue(ApiCallback<SunData> callback) {

				final retrofit2.Response<SunData> response;

				// Read by entry name alone, so neither plantId nor startDate changes the result.
				final SunData responseBody = (new JsonParser<SunData>()).readObject(SunData.class, "plant/sunData");

				response = retrofit2.Response.success(responseBody);

				callback.onResponse(this, response);
			}
		};
	}

	@Override
	public ApiCall<List<UserPhotovoltaicPlant>> getUserPhotovoltaicTotals(final int plantId, String startDate,
		boolean force) {
		return new PlantCallback<List<UserPhotovoltaicPlant>>() {

			@Override
			public retrofit2.Response<List<UserPhotovoltaicPlant>> execute() {

				// Empty list; only enqueue reads the production entry.
				return retrofit2.Response.success(new ArrayList<UserPhotovoltaicPlant>());
			}

			@Override
			public void enqueue(ApiCallback<List<UserPhotovoltaicPlant>> callback) {

				// Production totals come from "plant/pvProductionData" for any plant and date.
				List<UserPhotovoltaicPlant> samplesList = (new JsonParser<UserPhotovoltaicPlant>()).readList( "plant/pvProductionData", UserPhotovoltaicPlant.class);

				callback.onResponse(this, retrofit2.Response.success(samplesList));
			}
		};
	}

	@Override
	public ApiCall<List<UserSelfConsumptionPlant>> getUserSelfConsumptionTotals(final int plantId, String startDate, boolean force) {

		return new PlantCallback<List<UserSelfConsumptionPlant>>() {

			@Override
			public retrofit2.Response<List<UserSelfConsumptionPlant>> execute() {

				// Empty list without reading an entry.
				retrofit2.Response<List<UserSelfConsumptionPlant>> response = retrofit2.Response.success(new ArrayList<UserSelfConsumptionPlant>());
				return response;
			}

			@Override
			public void enqueue(ApiCallback<List<UserSelfConsumptionPlant>> callback) {

				final retrofit2.Response<List<UserSelfConsumptionPlant>> response;

				// Self-consumption totals come from "plant/selfProductionData", read by name alone
				// like the photovoltaic totals above.
				List<UserSelfConsumptionPlant> responseBody = (new JsonParser<UserSelfConsumptionPlant>()).readList( "plant/selfProductionData", UserSelfConsumptionPlant.class);

				response = retrofit2.Response.success(responseBody);

				callback.onResponse(this, response);
			}
		};

	}

}
