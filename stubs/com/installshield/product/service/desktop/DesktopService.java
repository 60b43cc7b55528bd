/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.product.service.desktop;

import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Desktop menu items, written as desktop entry files:
 * {@code <applications>/<folder>/<name>.desktop}, where applications is
 * /usr/share/applications for root and ~/.local/share/applications for other users. The folder
 * token (e.g. "$AllUsersPrograms$") does not change the location.
 */
public class DesktopService {

    /**
     * Creates a menu item.
     * @param folderToken the location token; not used
     * @param folder the menu folder below the location; may be empty
     * @param name the item name
     * @param target the program to start
     * @param args its arguments; may be null
     * @param icon the icon file; may be null
     * @param workDir the working directory; may be null
     * @param extra accepted for compatibility, not used
     * @throws ServiceException if the file cannot be written
     */
    public void createDesktopItem(String folderToken, String folder, String name, String target, String args,
            String icon, String workDir, Object extra) throws ServiceException {
        File f = itemFile(folder, name);
        StringBuilder sb = new StringBuilder("[Desktop Entry]\nType=Application\n");
        sb.append("Name=").append(name).append('\n');
        sb.append("Exec=").append(target == null ? "" : target)
                .append(args == null || args.isEmpty() ? "" : " " + args).append('\n');
        if (icon != null && !icon.isEmpty()) {
            sb.append("Icon=").append(icon).append('\n');
        }
        if (workDir != null && !workDir.isEmpty()) {
            sb.append("Path=").append(workDir).append('\n');
        }
        try {
            Files.createDirectories(f.getParentFile().toPath());
            Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new ServiceException("cannot create desktop item " + f + ": " + e.getMessage(), e);
        }
    }

    /**
     * Removes a menu item, and its folder when that becomes empty.
     * @param folderToken the location token; not used
     * @param folder the menu folder below the location; may be empty
     * @param name the item name
     * @throws ServiceException if the item does not exist or cannot be removed
     */
    public void removeDesktopItem(String folderToken, String folder, String name) throws ServiceException {
        File f = itemFile(folder, name);
        try {
            Files.delete(f.toPath());
            File dir = f.getParentFile();
            String[] left = dir.list();
            if (folder != null && !folder.isEmpty() && left != null && left.length == 0) {
                Files.delete(dir.toPath());
            }
        } catch (IOException e) {
            throw new ServiceException("cannot remove desktop item " + f + ": " + e.getMessage(), e);
        }
    }

    private static File itemFile(String folder, String name) throws ServiceException {
        if (name == null || name.isEmpty()) {
            throw new ServiceException("no desktop item name given");
        }
        boolean root = new SecurityService().isCurrentUserAdmin();
        File base = root ? new File("/usr/share/applications")
                : new File(System.getProperty("user.home"), ".local/share/applications");
        File dir = folder == null || folder.isEmpty() ? base : new File(base, folder);
        return new File(dir, name + ".desktop");
    }
}
