<?xml version="1.0" encoding="UTF-8"?>
<!-- Adds a Products submenu to the applications menu, once: titled by products.directory, holding the
     entries of category Products. The rest of the menu is copied as it is. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes" doctype-public="-//freedesktop//DTD Menu 1.0//EN"
      doctype-system="http://www.freedesktop.org/standards/menu-spec/1.0/menu.dtd"/>
  <xsl:strip-space elements="*"/>

  <xsl:template match="@*|node()">
    <xsl:copy><xsl:apply-templates select="@*|node()"/></xsl:copy>
  </xsl:template>

  <xsl:template match="/Menu[not(Menu/Name = 'Products')]">
    <xsl:copy>
      <xsl:apply-templates select="@*|node()"/>
      <Menu>
        <Name>Products</Name>
        <Directory>products.directory</Directory>
        <Include><Category>Products</Category></Include>
      </Menu>
    </xsl:copy>
  </xsl:template>
</xsl:stylesheet>
