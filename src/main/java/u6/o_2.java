package u6;

import java.util.LinkedHashMap;

/** A JSON object: Gson writes it as a request body and reads one back. */
public class o_2 extends LinkedHashMap<String, Object> {
}
