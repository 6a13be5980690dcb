/*
 * Holds one shared set of search criteria as a fixed array of 23 strings, replaced as a whole by
 * updateSearchCriteria and read back by position.
 */
package cvu.development.kiss.BLL.Utils;

public class SearchCriteriaObject
{
    private static final SearchCriteriaObject _Instance = new SearchCriteriaObject();

    /**
     * Starts as 23 nulls, so the getter returns null until the first update.
     */
    private String[] _Criteria = new String[23];

    public static SearchCriteriaObject getInstance()
    {
        return _Instance;
    }

    public void updateSearchCriteria(String country, String region, String city, String religion, String minAge,
                                     String maxAge, String minHeight, String maxHeight, String ancestral, String race,
                                     String sect, String education, String occupation, String income, String marital,
                                     String kids, String relocate, String vegetarian, String drinkSmoke,
                                     String starSign, String gender, String lookingFor, String keyword)
    {
        // Indexes follow the parameter order, country at 0 through keyword at 22; any argument may
        // be null.
        _Criteria = new String[]{country, region, city, religion, minAge, maxAge, minHeight, maxHeight, ancestral,
                race, sect, education, occupation, income, marital, kids, relocate, vegetarian, drinkSmoke,
                starSign, gender, lookingFor, keyword};
    }

    /**
     * Index 3 holds the religion argument.
     */
    public String get_ReligionString()
    {
        return _Criteria[3];
    }
}
