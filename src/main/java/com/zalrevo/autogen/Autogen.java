package com.zalrevo.autogen;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSON document that has "version" and "params". "params" is an array of objects, each
 * with a "name" and a "value", and the typed getters look these up by name.
 */
public class Autogen
{
    private JSONObject mJSON;

    private Autogen( JSONObject json )
    {
        mJSON = json;
    }

    /**
     * Returns the first entry whose name matches and ignores later duplicates. A missing "params",
     * a non-object entry or an entry without "name" stops the scan with null.
     */
    private JSONObject findParameter( String key )
    {
        try
        {
            JSONArray params = mJSON.getJSONArray( "params" );
            for( int i = 0, size = params.length(); i < size; i++ )
            {
                if( params.getJSONObject( i ).getString( "name" ).equals( key ) )
                {
                    return params.getJSONObject( i );
                }
            }
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a concrete Autogen instance.
     * 
     * @param json
     *            JSONObject to wrap
     * @return Autogen instance or null when failed
     */
    public static Autogen parse( JSONObject json )
    {
        // Returns null for a null json or one lacking "version" or "params". Only their presence
        // is checked, not their types.
        Autogen preferences = new Autogen( json );
        if( !preferences.validate() )
            return null;

        return preferences;
    }

    private boolean validate()
    {
        if( mJSON != null )
        {
            boolean hasVersion = mJSON.has( "version" );
            boolean hasParams = mJSON.has( "params" );

            return ( hasVersion && hasParams );
        }
        return false;
    }

    /**
     * @return Autogen version, or -1 if missing
     */
    public int getAutogenVersion()
    {
        int version = -1;
        try
        {
            // "autogen_version" is not required by validate, so -1 is returned when it is absent.
            version = mJSON.getInt( "autogen_version" );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * @param key
     *            Key of the variable
     * @param defaultValue
     *            Default value
     * @return Value mapped to the given key. Returns the default one if missing
     */
    public boolean getBoolean( String key, boolean defaultValue )
    {
        JSONObject object = findParameter( key );
        if( object == null )
            return defaultValue;
        try
        {
            // org.json accepts true or false, or the strings "true" and "false". Any other value
            // returns defaultValue.
            return object.getBoolean( "value" );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * @param key
     *            Key of the JSONArray
     * @return JSONArray Value mapped to the given key
     */
    public JSONArray getCustomArray( String key )
    {
        // Reads top-level keys, not "params" entries. Returns null when the key is missing or does
        // not hold an array.
        if( mJSON.has( key ) )
        {
            try
            {
                return mJSON.getJSONArray( key );
            }
            catch( JSONException e )
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * @param key
     *            Key of the JSONObject
     * @return JSONObject Value mapped to the given key
     */
    public JSONObject getCustomObject( String key )
    {
        if( mJSON.has( key ) )
        {
            try
            {
                return mJSON.getJSONObject( key );
            }
            catch( JSONException e )
            {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * @return Current version of Autogen data, or -1 if missing
     */
    public int getDataVersion()
    {
        int version = -1;
        try
        {
            version = mJSON.getInt( "version" );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * @param key
     *            Key of the variable
     * @param defaultValue
     *            Default value
     * @return Value mapped to the given key. Returns the default one if missing
     */
    public int getInt( String key, int defaultValue )
    {
        JSONObject object = findParameter( key );
        if( object == null )
            return defaultValue;
        try
        {
            // Numeric strings are converted, and fractions are truncated: 2.7 gives 2.
            return object.getInt( "value" );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Returns the wrapped object itself, so changes made through it affect later lookups.
     */
    public JSONObject getJSON()
    {
        return mJSON;
    }

    /**
     * @param key
     *            Key of the variable
     * @param defaultValue
     *            Default value
     * @return Value mapped to the given key. Returns the default one if missing
     */
    public String getString( String key, String defaultValue )
    {
        JSONObject object = findParameter( key );
        if( object == null )
            return defaultValue;
        try
        {
            // Non-string values come back as text; a numeric 5 returns "5".
            return object.getString( "value" );
        }
        catch( JSONException e )
        {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
