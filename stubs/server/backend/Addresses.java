/* Part of the backend stand-in (stubs/server): not the shop's real server. */
package backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

/** The districts of 深圳市 with their buildings and stations, and the users' addresses. */
public final class Addresses {
    public static final String CITY = "深圳市";
    public final List<District> districts = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    private int nextId = 1;

    public static final class District {
        public int id;
        public String name;
        public List<Building> buildings = new ArrayList<>();
    }

    /** A building delivered to by one station. */
    public static final class Building {
        public int stationId;
        public String name;

        Building(int stationId, String name) {
            this.stationId = stationId;
            this.name = name;
        }
    }

    public static final class Address {
        public int id;
        public Account.User user;
        public String city = CITY;
        public String district;
        public String building;
        public String detail;
        public String phone;
        public String linkPerson;
        public int stationId;
        public long created;
        public long lastUsed;
    }

    Addresses(Store store) {
        // A guest gets an empty list: the carts load stock after it either way.
        store.route("GET", "/oauth/Address/List", r -> {
            Account.User user = store.account.user(r);
            List<Object> list = new ArrayList<>();
            if (user != null)
                for (Address address : of(user))
                    list.add(json(address));
            return Reply.ok(list);
        });
        // The stand-in serves one city: whatever the city parameter reads (percent-encoded, raw or
        // mangled to "?"), its districts are listed, under "Items".
        store.route("GET", "/oauth/Address", r -> {
            List<Object> items = new ArrayList<>();
            for (District district : districts) {
                List<Object> buildings = new ArrayList<>();
                for (Building building : district.buildings)
                    buildings.add(Reply.map("StationId", building.stationId, "BuildingName", building.name));
                items.add(Reply.map("Id", district.id, "Name", district.name, "Buildings", buildings));
            }
            return Reply.json(Reply.map("ResultCode", 0, "ResultMessage", "", "Items", items));
        });
        // A new address is the most recently used one.
        store.route("POST", "/oauth/Address", r -> {
            Account.User user = store.account.requireUser(r);
            if (!isStation(r.getInt("StationId", 0)))
                return Reply.result(-1, "该区域下暂无配送站", null);
            Address address = add(user, r.get("LinkPerson"), r.get("Phone"), r.get("District"), r.get("Building"),
                    r.get("DetailAddress"), r.getInt("StationId", 0));
            address.city = r.get("City");
            return Reply.ok(json(address));
        });
        store.route("POST", "/oauth/Address", "updateId", r -> {
            Address address = own(store.account.requireUser(r), r.getInt("updateId", 0));
            if (address == null)
                return Reply.result(-1, "地址不存在", null);
            if (!isStation(r.getInt("StationId", 0)))
                return Reply.result(-1, "该区域下暂无配送站", null);
            address.city = r.get("City");
            address.district = r.get("District");
            address.building = r.get("Building");
            address.detail = r.get("DetailAddress");
            address.phone = r.get("Phone");
            address.linkPerson = r.get("LinkPerson");
            address.stationId = r.getInt("StationId", 0);
            return Reply.ok(json(address));
        });
        store.route("POST", "/oauth/Address", "deleteId", r -> {
            Address address = own(store.account.requireUser(r), r.getInt("deleteId", 0));
            if (address == null)
                return Reply.result(-1, "地址不存在", null);
            addresses.remove(address);
            return Reply.ok(null);
        });
        district(1, "南山区", new Building(1, "科技园大厦"), new Building(1, "软件产业基地"));
        district(2, "福田区", new Building(2, "会展中心"), new Building(2, "福田大厦"));
        district(3, "罗湖区");
    }

    private void district(int id, String name, Building... buildings) {
        District district = new District();
        district.id = id;
        district.name = name;
        district.buildings.addAll(Arrays.asList(buildings));
        districts.add(district);
    }

    public Address add(Account.User user, String linkPerson, String phone, String district, String building, String detail, int stationId) {
        Address address = new Address();
        address.id = nextId++;
        address.user = user;
        address.linkPerson = linkPerson;
        address.phone = phone;
        address.district = district;
        address.building = building;
        address.detail = detail;
        address.stationId = stationId;
        address.created = address.lastUsed = System.currentTimeMillis() + address.id;
        addresses.add(address);
        return address;
    }

    /** A user's addresses, most recently used first. */
    public List<Address> of(Account.User user) {
        return addresses.stream().filter(a -> a.user == user)
                .sorted(Comparator.comparingLong((Address a) -> a.lastUsed).reversed()).collect(Collectors.toList());
    }

    /** An address as the app's Address entity reads it. */
    public static java.util.Map<String, Object> json(Address a) {
        return Reply.map("AddressId", a.id, "City", a.city, "District", a.district, "Building", a.building,
                "DetailAddress", a.detail, "Phone", a.phone, "LinkPerson", a.linkPerson, "StationId", a.stationId,
                "OwnedUserId", String.valueOf(a.user.id), "OwnedUser", a.user.phone, "CreateTime", time(a.created),
                "LastUseDateTime", time(a.lastUsed));
    }

    static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date(millis));
    }

    /** The user's address of that id, or null (none, or another user's). */
    private Address own(Account.User user, int id) {
        Address address = find(id);
        return address == null || address.user != user ? null : address;
    }

    private boolean isStation(int stationId) {
        for (District district : districts)
            for (Building building : district.buildings)
                if (building.stationId == stationId)
                    return true;
        return false;
    }

    public Address find(int id) {
        for (Address address : addresses)
            if (address.id == id)
                return address;
        return null;
    }
}
