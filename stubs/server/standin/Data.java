// Part of the server stand-ins (see StandIns): the goods, categories and first users that they
// serve, read from data.json beside this file.
package standin;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

final class Data {
    List<Good> goods;
    List<Category> categories;
    List<User> users;

    static Path path() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/standin/data.json"));
    }

    static Data load() throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(path()), StandardCharsets.UTF_8), Data.class);
    }

    static final class Good {
        String id;
        String title;
        String price;
        String coupon;
        String rate;
        String volume;
        String cat;
        boolean tmall;
        boolean good_rate;
        List<String> materials;
        List<String> elite;

        double price() {
            return Double.parseDouble(price);
        }

        double coupon() {
            return Double.parseDouble(coupon);
        }

        double rate() {
            return Double.parseDouble(rate);
        }
    }

    static final class Category {
        String name;
        String id;
        List<List<String>> children;
    }

    static final class User {
        String shouji;
        String nick;
        /** Earned points: time, title, amount in hundredths. */
        List<List<Object>> jifen;
    }
}
