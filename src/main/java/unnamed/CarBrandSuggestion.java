package unnamed;

import com.huawei.search.model.server.SuggCarAllSeries;
import com.huawei.search.model.server.SuggCarBrandSource;

/**
 * A car brand card: brand name, logo, series text, the number of models, the models themselves
 * and the source site of the data.
 */
public class CarBrandSuggestion extends AppSuggestion {
    public String brandName;
    public String brandLogo;
    public String brandSeries;
    public String modelCount;
    public SuggCarAllSeries models;
    public SuggCarBrandSource brandSource;

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getBrandSeries() {
        return brandSeries;
    }

    public String getModelCount() {
        return modelCount;
    }

    public SuggCarAllSeries getModels() {
        return models;
    }

    public SuggCarBrandSource getBrandSource() {
        return brandSource;
    }
}
